/*
 * Groups static helpers for the logger: a bit-flag test, checks on external storage, a date-format
 * factory, and a holder for a filesystem's total and free bytes taken from StatFs. getStorageInfo
 * combines the first two: it returns null unless external storage is mounted, and otherwise
 * measures its root directory.
 */
package com.tencent.open.log;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.os.StatFs;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.text.SimpleDateFormat;

public class LogStorage {



    public static final class LogFlags {
        public static final boolean isFlagSet(int flagSet, int flag) {
            // True only when every bit of flag is also set in flagSet. For example, with flagSet
            // 6: flag 4 gives 6 & 4 = 4, so true; flag 1 gives 0, so false. A flag of 0 is always
            // true.
            return flag == (flagSet & flag);
        }
    }

    public static final class ExternalStorage {
        public static boolean isMounted() {
            MethodBeat.i(30083);
            String status = Environment.getExternalStorageState();

            // Storage mounted read-only also counts as mounted.
            boolean mounted = Environment.MEDIA_MOUNTED.equals(status) ||
                    Environment.MEDIA_MOUNTED_READ_ONLY.equals(status);
            MethodBeat.o(30083);
            return mounted;
        }



        public static StorageInfo getStorageInfo() {
            MethodBeat.i(30084);
            // Returns null when storage is not mounted, so callers must check before use.
            if (!isMounted()) {
                MethodBeat.o(30084);
                return null;
            }
            StorageInfo info = StorageInfo.fromFile(Environment.getExternalStorageDirectory());
            MethodBeat.o(30084);
            return info;
        }
    }

    public static final class DateFormats {
        @SuppressLint("SimpleDateFormat")
        public static SimpleDateFormat createFormat(String pattern) {
            MethodBeat.i(30087);
            // A new instance on each call, using the default locale; SimpleDateFormat is not
            // thread-safe, so callers shouldn't share one across threads.
            SimpleDateFormat sFormat = new SimpleDateFormat(pattern);
            MethodBeat.o(30087);
            return sFormat;
        }
    }

    public static class StorageInfo {
        private File file;
        private long totalBytes;
        private long availableBytes;

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public long getTotalBytes() {
            return totalBytes;
        }

        public void setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
        }

        public long getAvailableBytes() {
            return availableBytes;
        }

        public void setAvailableBytes(long availableBytes) {
            this.availableBytes = availableBytes;
        }

        public static StorageInfo fromFile(File target) {
            MethodBeat.i(30085);
            StorageInfo info = new StorageInfo();
            info.setFile(target);

            // bytes per block
            long blockSize = 0;

            // blocks
            long blockCount = 0;

            // blocks
            long availableBlocks = 0;

            // StatFs samples the filesystem when it is created. The int results are widened to
            // long before multiplying, so 4096-byte blocks times 1,000,000 blocks gives
            // 4,096,000,000 without overflow.
            StatFs stat = new StatFs(target.getAbsolutePath());
            blockSize = stat.getBlockSize();
            blockCount = stat.getBlockCount();
            availableBlocks = stat.getAvailableBlocks();

            info.setTotalBytes(blockSize * blockCount);
            info.setAvailableBytes(availableBlocks * blockSize);

            MethodBeat.o(30085);
            return info;
        }

        @Override
        public String toString() {
            MethodBeat.i(30086);
            // Produces text such as "[/path : available / total]", with both sizes in bytes.
            String info = String.format("[%s : %d / %d]",
                                        getFile().getAbsolutePath(), getAvailableBytes(), getTotalBytes());
            MethodBeat.o(30086);
            return info;
        }
    }


}
