/*
 * Dialog that asks the user to type a four-character code shown as a Base64-encoded image. The
 * image is decoded at construction and again through setImage, and tapping it asks the listener
 * for a new one through onRefreshImage. A text watcher enables the confirm button only at exactly
 * four characters. Confirm calls onConfirm without closing the dialog, so the listener reads
 * getCode and decides whether to dismiss, clearInput or setMessage. Cancel is the one button that
 * closes the dialog itself.
 */
package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_util.BitmapUtil;
import com.weldaro.phone.android.mobilesdk.common_util.StringUtils;
import com.tencent.matrix.trace.core.MethodBeat;

public class PicVerifyCodeDialog extends Dialog implements View.OnClickListener {

    private EditText codeInput;
    private ImageView codeImage;
    private TextView messageText;
    private TextView cancelButton;
    private TextView confirmButton;

    private String imageBase64;
    private OnPicVerifyCodeListener listener;

    private Context context;

    public PicVerifyCodeDialog(Context context, String imageBase64) {
        super(context, 2131755210);
        MethodBeat.i(5344);
        // The soft keyboard is asked to show when the window gets focus, so the user can type at
        // once.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        this.context = context;
        this.imageBase64 = imageBase64;
        initViews();
        MethodBeat.o(5344);
    }

    public void setVerifyCodeListener(OnPicVerifyCodeListener listener) {
        this.listener = listener;
    }

    /**
     * The argument is decoded as Base64 image data, the same way the constructor decodes
     * imageBase64.
     */
    public void setImage(String imagePath) {
        MethodBeat.i(5345);
        codeImage.setImageBitmap(BitmapUtil.decodeBase64Bitmap(imagePath));
        MethodBeat.o(5345);
    }


    private void initViews() {
        MethodBeat.i(5346);
        View root = LayoutInflater.from(getContext()).inflate(2131427479, null);
        setContentView(root);

        codeInput = (EditText) root.findViewById(R.id.code_input);
        codeImage = (ImageView) root.findViewById(R.id.code_image);
        messageText = (TextView) root.findViewById(R.id.message_text);
        cancelButton = (TextView) root.findViewById(R.id.cancel_btn);
        confirmButton = (TextView) root.findViewById(R.id.confirm_btn);

        codeImage.setImageBitmap(BitmapUtil.decodeBase64Bitmap(imageBase64));
        //set listener.
        bindListeners();
        applyInputFilters(codeInput);
        // Input is capped at four characters, so updateConfirmState only ever sees lengths 0
        // through 4.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        MethodBeat.o(5346);
    }

    public void setMessage(String message) {
        MethodBeat.i(5347);
        messageText.setText(message);
        MethodBeat.o(5347);
    }

    private void bindListeners() {
        MethodBeat.i(5348);
        codeImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Only onTextChanged reacts: it recomputes the button state on every edit, including the
        // empty text set by clearInput.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodBeat.i(5414);
                updateConfirmState();
                MethodBeat.o(5414);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        MethodBeat.o(5348);
    }

    public String getCode() {
        MethodBeat.i(5349);
        String code = codeInput.getText().toString();
        MethodBeat.o(5349);
        return code;
    }

    public void updateConfirmState() {
        MethodBeat.i(5350);
        // Example: after three typed characters the button is disabled and recolored; the fourth
        // enables it and switches the color; deleting one disables it again.
        if (getCode().length() <= 3) {
            confirmButton.setTextColor(getContext().getResources().getColor(2131099724));
            confirmButton.setEnabled(false);
        } else if (getCode().length() == 4) {
            confirmButton.setTextColor(getContext().getResources().getColor(2131099713));
            confirmButton.setEnabled(true);
        }
        MethodBeat.o(5350);
    }

    public void clearInput() {
        MethodBeat.i(5351);
        // Setting empty text fires the watcher, which disables the confirm button again.
        codeInput.setText("");
        MethodBeat.o(5351);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5352);
        switch (v.getId()) {
            case R.id.code_image:
                if (listener != null) {
                    listener.onRefreshImage();
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.confirm_btn:
                // Confirm leaves the dialog open; closing it is up to the listener.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
        MethodBeat.o(5352);
    }

    /**
     * Applies the shared input filters to every EditText passed in.
     *
     * @param inputs
     */
    public void applyInputFilters(Object... inputs) {
        MethodBeat.i(5353);
        // A null varargs array returns at once. Arguments that are not EditText are skipped, and
        // any exception from getting or setting the filters is printed rather than thrown.
        if (inputs == null) {
            MethodBeat.o(5353);
            return;
        }
        try {
            for (Object input : inputs) {
                if (input instanceof EditText) {
                    ((EditText) input).setFilters(StringUtils.getSpaceFilters());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(5353);
    }

    public interface OnPicVerifyCodeListener {
        void onConfirm();

        void onRefreshImage();
    }
}
