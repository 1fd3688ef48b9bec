/*
 * Decodes one video frame, read through a ParcelFileDescriptor, into a pooled Bitmap resource. Two
 * disk options choose the frame: a time in microseconds and an optional flag. Each writes its
 * value into the cache-key digest, so different frames get different keys. handles and decode cast
 * the source and delegate to overloads named a. Each of these takes a new MediaMetadataRetriever
 * from the factory field e and releases it before returning.
 */
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A {@link ResourceDecoder} that decodes a single video frame from a {@link ParcelFileDescriptor}
 * using {@link MediaMetadataRetriever#getFrameAtTime(long, int)},
 * {@link MediaMetadataRetriever#getFrameAtTime(long)} or
 * {@link MediaMetadataRetriever#getFrameAtTime()}.
 */
public class VideoBitmapDecoder implements ResourceDecoder {
  /**
   * The time in microseconds of the frame to retrieve. Defaults to -1, which lets
   * {@link MediaMetadataRetriever#getFrameAtTime()} pick the frame; any other negative value is
   * rejected.
   */
  public static final Option<Long> a;

  /**
   * The option passed to {@link MediaMetadataRetriever#getFrameAtTime(long, int)}. Defaults to
   * null, in which case {@link MediaMetadataRetriever#getFrameAtTime(long)} is used.
   */
  public static final Option<Integer> b;

  /**
   * Holds no state and is shared by every decoder built with the public constructor.
   */
  private static final MediaMetadataRetrieverFactory c;

  private final BitmapPool d;
  private final MediaMetadataRetrieverFactory e;

  static {
    MethodBeat.i(52735);
    // Its updater writes the key bytes and then the time as 8 bytes, so frame 2000000 and the
    // default -1 get different keys.
    a =
        Option.disk(
            "com.bumptech.glide.load.resource.bitmap.VideoBitmapDecode.TargetFrame",
            Long.valueOf(-1L),
            new Option.CacheKeyUpdater() {
              // Long.SIZE / Byte.SIZE = 64 / 8 = 8 bytes, and this one buffer is reused for every
              // key this option writes.
              private final ByteBuffer a;

              {
                MethodBeat.i(52723);
                a = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
                MethodBeat.o(52723);
              }

              @Override
              public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
                MethodBeat.i(52725);
                a(keyBytes, (Long) value, messageDigest);
                MethodBeat.o(52725);
              }

              public void a(byte[] keyBytes, Long value, MessageDigest messageDigest) {
                MethodBeat.i(52724);
                messageDigest.update(keyBytes);
                try {
                  // The lock stops threads from interleaving on the shared buffer. The reset is
                  // needed because putLong leaves the position at 8, and another putLong from
                  // there would overflow the buffer.
                  synchronized (a) {
                    ((Buffer) a).position(0);
                    messageDigest.update(a.putLong(value).array());
                  }
                } finally {
                  MethodBeat.o(52724);
                }
              }
            });

    // Holds the flag passed to getFrameAtTime(long, int); a set value goes into the digest as 4
    // bytes (Integer.SIZE / Byte.SIZE).
    b =
        Option.disk(
            "com.bumptech.glide.load.resource.bitmap.VideoBitmapDecode.FrameOption",
            null,
            new Option.CacheKeyUpdater() {
              private final ByteBuffer a;

              {
                MethodBeat.i(52726);
                a = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
                MethodBeat.o(52726);
              }

              @Override
              public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
                MethodBeat.i(52728);
                a(keyBytes, (Integer) value, messageDigest);
                MethodBeat.o(52728);
              }

              public void a(byte[] keyBytes, Integer value, MessageDigest messageDigest) {
                MethodBeat.i(52727);
                // A null flag adds nothing to the digest, not even the key bytes.
                if (value == null) {
                  MethodBeat.o(52727);
                  return;
                }

                messageDigest.update(keyBytes);
                try {
                  synchronized (a) {
                    ((Buffer) a).position(0);
                    messageDigest.update(a.putInt(value).array());
                  }
                } finally {
                  MethodBeat.o(52727);
                }
              }
            });

    c = new MediaMetadataRetrieverFactory();
    MethodBeat.o(52735);
  }

  /**
   * @param bitmapPool The pool passed on to the {@link BitmapResource} wrapping the decoded frame.
   */
  public VideoBitmapDecoder(BitmapPool bitmapPool) {
    this(bitmapPool, c);
  }

  /**
   * Package-private so code in this package can supply another factory.
   */
  VideoBitmapDecoder(BitmapPool bitmapPool, MediaMetadataRetrieverFactory factory) {
    this.d = bitmapPool;
    this.e = factory;
  }

  /**
   * Any source other than a ParcelFileDescriptor fails here with a ClassCastException.
   */
  @Override
  public Resource decode(Object source, int width, int height, Options options)
      throws IOException {
    MethodBeat.i(52733);
    Resource<Bitmap> resource = a((ParcelFileDescriptor) source, width, height, options);
    MethodBeat.o(52733);
    return resource;
  }

  @Override
  public boolean handles(Object source, Options options) throws IOException {
    MethodBeat.i(52734);
    boolean handles = a((ParcelFileDescriptor) source, options);
    MethodBeat.o(52734);
    return handles;
  }

  /** Returns whether a {@link MediaMetadataRetriever} accepts the given descriptor as a source. */
  public boolean a(ParcelFileDescriptor descriptor, Options options) {
    // Only setDataSource is tried and no frame is read; a RuntimeException from it means false.
    // The finally block releases the retriever on both paths and leaves the descriptor open.
    MethodBeat.i(52731);
    MediaMetadataRetriever mediaMetadataRetriever = e.a();
    try {
      mediaMetadataRetriever.setDataSource(descriptor.getFileDescriptor());
    } catch (RuntimeException ex) {
      return false;
    } finally {
      mediaMetadataRetriever.release();
      MethodBeat.o(52731);
    }
    return true;
  }

  public Resource<Bitmap> a(
      ParcelFileDescriptor descriptor, int width, int height, Options options)
      throws IOException {
    MethodBeat.i(52732);
    long frameTimeMicros = options.get(a).longValue();
    // -1 is the only negative value allowed. 0 or 2000000 are used as given, while -5 throws
    // before any retriever exists.
    if (frameTimeMicros < 0 && frameTimeMicros != -1L) {
      IllegalArgumentException exception = new IllegalArgumentException(
          "Requested frame must be non-negative, or DEFAULT_FRAME, given: " + frameTimeMicros);
      MethodBeat.o(52732);
      throw exception;
    }
    Integer frameOption = options.get(b);
    MediaMetadataRetriever mediaMetadataRetriever = e.a();
    Bitmap result = null;
    try {
      mediaMetadataRetriever.setDataSource(descriptor.getFileDescriptor());
      // With the default time the flag is ignored even when set. A set time with a null flag uses
      // the one-argument overload, e.g. getFrameAtTime(2000000).
      if (frameTimeMicros == -1L) {
        result = mediaMetadataRetriever.getFrameAtTime();
      } else if (frameOption == null) {
        result = mediaMetadataRetriever.getFrameAtTime(frameTimeMicros);
      } else {
        result = mediaMetadataRetriever.getFrameAtTime(frameTimeMicros, frameOption);
      }
    } catch (Throwable t) {
      // The retriever is released before the same throwable is rethrown.
      mediaMetadataRetriever.release();
      MethodBeat.o(52732);
      throw t;
    }
    mediaMetadataRetriever.release();
    // The descriptor is only closed once a frame was read successfully.
    descriptor.close();

    BitmapResource resource = BitmapResource.obtain(result, d);
    MethodBeat.o(52732);
    return resource;
  }

  /**
   * Creates the {@link MediaMetadataRetriever}s used by the decoder.
   */
  static class MediaMetadataRetrieverFactory {
    /**
     * Returns a new retriever on each call, and the caller must release it, as both overloads of a
     * do.
     */
    public MediaMetadataRetriever a() {
      MethodBeat.i(52729);
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      MethodBeat.o(52729);
      return retriever;
    }
  }
}
