/*
 * Binds appeal detail rows into an AdapterView: each AppealDetailItem shows its name and the text
 * before the first bar in its value, and any bar-separated segments after it are treated as
 * picture URLs for a row of up to three thumbnails. getView splits the value, copies those URLs
 * into the shared pictureUrls list, and then shows or hides the add, picture and delete views
 * according to editMode, editable and locked. Delete buttons remove entries from that shared list
 * and announce it with a local broadcast, add buttons start a picture picker for a result on the
 * hosting Activity, and thumbnails open a large viewer on the same list. All three flags are read
 * during binding, so set them before the list is bound or bound again.
 */
package com.selraro.merchant.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.common.ShowLargePictureActivity;
import com.selraro.merchant.activity.order.SelectPicActivity;
import com.selraro.merchant.model.base.spec.beans.AppealDetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one URL list and one click timestamp for the whole adapter, so this state is shared by
 * every row rather than kept per row.
 */
public class DetailAdapter extends BaseAdapter {

	/**
	 * Rows to bind; may be null, which getCount reports as zero rows.
	 */
	private ArrayList<AppealDetailItem> items;
	private Context context;

	/**
	 * When false, every row hides its picture row, whatever editable and locked say.
	 */
	private boolean editMode;

	/**
	 * Only read inside getView, so a change shows only after the list is bound again.
	 */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * Filled from whichever rows carry bars, handed out live by getPictureUrls, and passed to the
	 * large-picture viewer with an index.
	 */
	private ArrayList<String> pictureUrls = new ArrayList<>();
	//项目是否可编辑
	private boolean editable;
	//项目是否被锁定
	private boolean locked;

	/**
	 * Minimum gap between accepted delete clicks, measured from lastClickTime.
	 */
	private long clickIntervalMs = 1000L;
	private long lastClickTime;

	public DetailAdapter(Context context,
						 ArrayList<AppealDetailItem> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than throwing.
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// No guard: a position out of range, or a null list, throws here.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs change whenever rows move.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Restarts the delete-click window on every bind, so a delete tapped within
		// clickIntervalMs of a redraw gets the redundant-click toast instead.
		lastClickTime = System.currentTimeMillis();
		// Views are looked up once per inflated row and cached in the tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.layout_appeal_detail_item, parent, false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.thin);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.thick);
			holder.rowLayout = (LinearLayout) convertView.findViewById(
					R.id.pictureRowLayout
			);
			holder.frame0 = (FrameLayout) convertView.findViewById(R.id.frame0);
			holder.addFirstButton = (ImageView) convertView.findViewById(
					R.id.addFirstButton
			);
			holder.picture1 = (ImageView) convertView.findViewById(R.id.iv_picture1);
			holder.deleteButton1 = (ImageView) convertView.findViewById(R.id.ivDeletePic1);
			holder.frame1 = (FrameLayout) convertView.findViewById(R.id.frame1);
			holder.addSecondButton = (ImageView) convertView.findViewById(
					R.id.addSecondButton
			);
			holder.picture2 = (ImageView) convertView.findViewById(R.id.iv_picture2);
			holder.deleteButton2 = (ImageView) convertView.findViewById(R.id.ivDeletePic2);
			holder.frame2 = (FrameLayout) convertView.findViewById(R.id.frame2);
			holder.addThirdButton = (ImageView) convertView.findViewById(
					R.id.addThirdButton
			);
			holder.picture3 = (ImageView) convertView.findViewById(R.id.iv_picture3);
			holder.deleteButton3 = (ImageView) convertView.findViewById(R.id.ivDeletePic3);
			holder.labelView = (TextView) convertView.findViewById(
					R.id.appealDetailLabel
			);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null element is skipped, so a recycled row keeps whatever it showed before.
		AppealDetailItem item = items.get(position);
		if (item != null) {
			holder.nameView.setText(item.name);
			// The value must not be null, since contains and split are called on it directly.
			String allValue = item.value;
			// The list holds the URLs of the picture row (the value with a bar) and is cleared only
			// when that row is bound, so binding a text row leaves it to the delete clicks and the
			// large-picture viewer.
			if (allValue.contains("|")) {
				pictureUrls.clear();
			}
			// split drops trailing empty segments: "Text|" gives one segment, while "Text|a|b"
			// gives three, so valuesLength minus one is the picture count.
			String[] values = allValue.split("\\|");
			int valuesLength = values.length;
			if (valuesLength == 1) {
				holder.valueView.setText(values[0]);
				// A lone trailing bar marks a picture field with no pictures yet; it offers only
				// the first add button, and only when editable and not locked.
				if (editMode && allValue.contains("|") && isEditable() && !locked) {
					showLayout(holder.rowLayout);
					showView(holder.labelView);
					holder.addFirstButton.setVisibility(View.VISIBLE);
					holder.picture1.setVisibility(View.GONE);
					holder.deleteButton1.setVisibility(View.GONE);
					holder.frame1.setVisibility(View.GONE);
					holder.frame2.setVisibility(View.GONE);
				} else {
					hideView(holder.labelView);
					hideLayout(holder.rowLayout);
				}
			} else if (valuesLength > 1) {
				holder.valueView.setText(values[0]);
				// The list was just cleared above, so index 0 matches picture1 for this row; e.g.
				// "Text|a|b" adds a then b.
				for (int i = 1; i < valuesLength; ++i) {
					pictureUrls.add(values[i]);
				}
				// Unlike the single-segment branch, isEditable is not checked here: a non-editable
				// row still shows its thumbnails, only without the delete and add buttons.
				if (editMode && !locked) {
					// The same upload image shows while loading and on failure, cropped to fill
					// the thumbnail.
					RequestOptions options = new RequestOptions();
					options.placeholder(R.mipmap.upload)
							.error(R.mipmap.upload)
							.centerCrop();
					switch (valuesLength) {
						// One URL: the first thumbnail, plus its delete button and the second add
						// button when editable; the third slot stays hidden.
						case 2:
							hideView(holder.labelView);
							showLayout(holder.rowLayout);
							holder.addFirstButton.setVisibility(View.GONE);
							holder.frame1.setVisibility(View.VISIBLE);
							holder.picture1.setVisibility(View.VISIBLE);
							Glide.with(context)
									.load(pictureUrls.get(0))
									.apply(options)
									.into(holder.picture1);
							if (isEditable()) {
								holder.deleteButton1
										.setVisibility(View.VISIBLE);
								holder.addSecondButton.setVisibility(View.VISIBLE);
							} else {
								holder.deleteButton1
										.setVisibility(View.GONE);
								holder.addSecondButton.setVisibility(View.GONE);
							}
							holder.picture2.setVisibility(View.GONE);
							holder.deleteButton2
									.setVisibility(View.GONE);
							holder.frame2.setVisibility(View.GONE);
							break;
						// Two URLs: two thumbnails, plus both delete buttons and the third add
						// button when editable.
						case 3:
							hideView(holder.labelView);
							showLayout(holder.rowLayout);
							holder.addFirstButton.setVisibility(View.GONE);
							holder.frame1.setVisibility(View.VISIBLE);
							holder.frame2.setVisibility(View.VISIBLE);
							holder.picture1.setVisibility(View.VISIBLE);
							Glide.with(context)
									.load(pictureUrls.get(0))
									.apply(options)
									.into(holder.picture1);
							holder.picture2.setVisibility(View.VISIBLE);
							Glide.with(context)
									.load(pictureUrls.get(1))
									.apply(options)
									.into(holder.picture2);
							holder.addSecondButton.setVisibility(View.GONE);
							holder.picture3.setVisibility(View.GONE);
							holder.deleteButton3
									.setVisibility(View.GONE);
							if (isEditable()) {
								holder.deleteButton1
										.setVisibility(View.VISIBLE);
								holder.deleteButton2
										.setVisibility(View.VISIBLE);
								holder.addThirdButton.setVisibility(View.VISIBLE);
							} else {
								holder.deleteButton1
										.setVisibility(View.GONE);
								holder.deleteButton2
										.setVisibility(View.GONE);
								holder.addThirdButton.setVisibility(View.GONE);
							}
							break;
						// Three URLs fill every slot, so no add button remains.
						case 4:
							hideView(holder.labelView);
							showLayout(holder.rowLayout);
							holder.addFirstButton.setVisibility(View.GONE);
							holder.frame1.setVisibility(View.VISIBLE);
							holder.frame2.setVisibility(View.VISIBLE);
							holder.picture1.setVisibility(View.VISIBLE);
							Glide.with(context)
									.load(pictureUrls.get(0))
									.apply(options)
									.into(holder.picture1);
							holder.picture2.setVisibility(View.VISIBLE);
							Glide.with(context)
									.load(pictureUrls.get(1))
									.apply(options)
									.into(holder.picture2);
							holder.addSecondButton.setVisibility(View.GONE);
							holder.picture3.setVisibility(View.VISIBLE);
							Glide.with(context)
									.load(pictureUrls.get(2))
									.apply(options)
									.into(holder.picture3);
							holder.addThirdButton.setVisibility(View.GONE);
							if (isEditable()) {
								holder.deleteButton1
										.setVisibility(View.VISIBLE);
								holder.deleteButton2
										.setVisibility(View.VISIBLE);
								holder.deleteButton3
										.setVisibility(View.VISIBLE);
							} else {
								holder.deleteButton1
										.setVisibility(View.GONE);
								holder.deleteButton2
										.setVisibility(View.GONE);
								holder.deleteButton3
										.setVisibility(View.GONE);
							}
							break;
						// Four or more URLs, e.g. "Text|a|b|c|d" with length 5, fall back to the
						// empty layout with only the first add button.
						default:
							showLayout(holder.rowLayout);
							showView(holder.labelView);
							holder.addFirstButton.setVisibility(View.VISIBLE);
							holder.picture1.setVisibility(View.GONE);
							holder.deleteButton1.setVisibility(View.GONE);
							holder.frame1.setVisibility(View.GONE);
							holder.frame2.setVisibility(View.GONE);
					}
				} else {
					hideView(holder.labelView);
					hideLayout(holder.rowLayout);
				}
				// Listeners are set again on each bind because the holder is reused across
				// positions; each delete removes its own index only if the list is that long, then
				// sends a local delete_picture broadcast without rebinding the row here.
				holder.deleteButton1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Taps closer than clickIntervalMs to the last bind or the last accepted
						// delete are refused with a toast and do not restart the window.
						if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
							Toast.makeText(context,
									context.getResources().getText(R.string.redundant_click),
									Toast.LENGTH_SHORT).show();
						} else {
							lastClickTime = System.currentTimeMillis();
							if (pictureUrls.size() >= 1) {
								pictureUrls.remove(0);
								Intent intent = new Intent("delete_picture");
								LocalBroadcastManager
										.getInstance(context)
										.sendBroadcast(intent);
							}
						}
					}

				});
				holder.deleteButton2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
							Toast.makeText(context,
									context.getResources().getText(R.string.redundant_click),
									Toast.LENGTH_SHORT).show();
						} else {
							lastClickTime = System.currentTimeMillis();
							if (pictureUrls.size() >= 2) {
								pictureUrls.remove(1);
								Intent intent = new Intent("delete_picture");
								LocalBroadcastManager
										.getInstance(context)
										.sendBroadcast(intent);
							}
						}
					}

				});
				holder.deleteButton3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
							Toast.makeText(context,
									context.getResources().getText(R.string.redundant_click),
									Toast.LENGTH_SHORT).show();
						} else {
							lastClickTime = System.currentTimeMillis();
							if (pictureUrls.size() >= 3) {
								pictureUrls.remove(2);
								Intent intent = new Intent("delete_picture");
								LocalBroadcastManager
										.getInstance(context)
										.sendBroadcast(intent);
							}
						}
					}

				});
			}

			// Starts the picker in mode 0 with request code 1000; the context must be an Activity
			// or the cast throws, and the result arrives in that Activity's onActivityResult.
			holder.addFirstButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SelectPicActivity.class);
					intent.putExtra("select_pic_mode", 0);
					((Activity) context).startActivityForResult(intent, 1000);
				}

			});
			// Sends the same request as the first add button, so the result does not say which
			// slot was tapped.
			holder.addSecondButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SelectPicActivity.class);
					intent.putExtra("select_pic_mode", 0);
					((Activity) context).startActivityForResult(intent, 1000);
				}

			});
			holder.addThirdButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SelectPicActivity.class);
					intent.putExtra("select_pic_mode", 0);
					((Activity) context).startActivityForResult(intent, 1000);
				}

			});
			// Opens the viewer on the whole shared list at this slot's index, and only when
			// editable; otherwise the tap is ignored.
			holder.picture1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isEditable()) {
						ShowLargePictureActivity.start(context, pictureUrls, 0);
					}
				}

			});
			holder.picture2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isEditable()) {
						ShowLargePictureActivity.start(context, pictureUrls, 1);
					}
				}

			});
			holder.picture3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (isEditable()) {
						ShowLargePictureActivity.start(context, pictureUrls, 2);
					}
				}

			});

			// Names containing the suggestion_desc string get one accent color for both texts, and
			// others get two different colors; both are set on every bind because rows are
			// recycled.
			if (item.name.contains(context.getString(R.string.suggestion_desc))) {
				holder.valueView.setTextColor(Color.parseColor("#fe751a"));
				holder.nameView.setTextColor(Color.parseColor("#fe751a"));
			} else {
				holder.valueView.setTextColor(Color.parseColor("#929292"));
				holder.nameView.setTextColor(Color.parseColor("#666666"));
			}
		}
		return convertView;
	}

	/**
	 * Per-row cache of the looked-up views, stored as the row view's tag.
	 */
	class ViewHolder {
		TextView nameView;
		TextView valueView;
		LinearLayout rowLayout;
		FrameLayout frame0;
		ImageView addFirstButton;
		ImageView picture1;
		ImageView deleteButton1;
		FrameLayout frame1;
		ImageView addSecondButton;
		ImageView picture2;
		ImageView deleteButton2;
		FrameLayout frame2;
		ImageView addThirdButton;
		ImageView picture3;
		ImageView deleteButton3;
		TextView labelView;
	}

	/**
	 * GONE also releases the view's space in the layout, unlike INVISIBLE.
	 */
	private void hideLayout(LinearLayout view) {
		view.setVisibility(View.GONE);
	}

	private void showLayout(LinearLayout view) {
		view.setVisibility(View.VISIBLE);
	}

	private void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	private void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the live list, so callers see deletions made by the delete buttons and the clear when
	 * the picture row is bound.
	 */
	public List<String> getPictureUrls() {
		return pictureUrls;
	}

	/**
	 * Also gates the large-picture taps, not only the add and delete buttons.
	 */
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * When locked, the picture row stays hidden in edit mode, whatever editable says.
	 */
	public void setLocked(boolean locked) {
		this.locked = locked;
	}

}
