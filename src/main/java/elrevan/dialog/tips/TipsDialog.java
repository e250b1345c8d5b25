/*
 * A tip dialog with a title, a message, a left submit button, a right extra button and a cancel
 * icon. The views are inflated in the constructor, so each setter stores its value and, when the
 * view exists and the text is non-empty, updates it immediately. Submit and cancel stay hidden
 * until a dialog listener is set, and the extra button stays hidden until an extra listener is
 * set. Each click calls its listener and then dismisses the dialog.
 */
package elrevan.dialog.tips;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.view.BaseDialog;

public class TipsDialog extends BaseDialog {

    private OnDialogClickListener dialogClickListener;

    private OnExtraClickListener extraClickListener;

    private View rootView;

    private Context context;
    private TextView titleView;
    private TextView contentTextView;
    private TextView submitView;
    private TextView extraSubmitView;
    private ImageView cancelView;
    private String titleMsg;
    private String contentMsg;
    private String submitBtnMsg;
    private String extraSubmitBtnMsg;

    public TipsDialog(Context context) {
        super(context);
        this.context = context;
        init();
        setupViews();
    }

    private void setupViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.elrevan_layout_dialog_tips, null);
        setContentView(rootView);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        contentTextView = (TextView) rootView.findViewById(R.id.tv_content);
        submitView = (TextView) rootView.findViewById(R.id.tv_submit_left);
        extraSubmitView = (TextView) rootView.findViewById(R.id.tv_submit_right);
        cancelView = (ImageView) rootView.findViewById(R.id.iv_cancel);
        // Without a stored listener, the submit button and cancel icon are hidden; a later
        // setDialogClickListener call makes them visible again.
        if (dialogClickListener != null) {
            setDialogClickListener(dialogClickListener);
        } else {
            submitView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);

        }
        if (extraClickListener != null) {
            setExtraClickListener(extraClickListener);
        } else {
            extraSubmitView.setVisibility(View.GONE);
        }

        // Empty or null texts leave whatever the layout defines.
        if (rootView != null) {
            if (!TextUtils.isEmpty(titleMsg)) {
                titleView.setText(titleMsg);
            }
            if (!TextUtils.isEmpty(contentMsg)) {
                contentTextView.setText(contentMsg);
            }
            if (!TextUtils.isEmpty(submitBtnMsg)) {
                submitView.setText(submitBtnMsg);
            }
            if (!TextUtils.isEmpty(extraSubmitBtnMsg)) {
                extraSubmitView.setText(extraSubmitBtnMsg);
            }
        }
    }

    public void setContentMsg(String contentMsg) {
        this.contentMsg = contentMsg;
        // Empty or null text is stored but leaves the view unchanged, so it cannot clear text that
        // is already shown.
        if (rootView != null && contentTextView != null && !TextUtils.isEmpty(contentMsg)) {
            contentTextView.setText(contentMsg);
        }
    }

    public void setDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        // A null listener is stored, but the buttons keep their current visibility and click
        // handlers.
        if (rootView != null && submitView != null && dialogClickListener != null) {
            submitView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
            submitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read from the field at click time, so a later
                    // setDialogClickListener call changes what this handler does.
                    TipsDialog.this.dialogClickListener.onSubmitClick();
                    dismiss();
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsDialog.this.dialogClickListener.onCancleClick();
                    dismiss();
                }
            });
        }

    }

    public void setExtraClickListener(OnExtraClickListener extraClickListener) {
        this.extraClickListener = extraClickListener;
        // Shows and binds the right-hand button; like the main listener, it is read from the field
        // when clicked.
        if (rootView != null && extraSubmitView != null && extraClickListener != null) {
            extraSubmitView.setVisibility(View.VISIBLE);
            extraSubmitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsDialog.this.extraClickListener.onClick();
                    dismiss();
                }
            });
        }
    }


    public void setExtraSubmitBtnMsg(String extraSubmitBtnMsg) {
        this.extraSubmitBtnMsg = extraSubmitBtnMsg;
        if (rootView != null && extraSubmitView != null && !TextUtils.isEmpty(extraSubmitBtnMsg)) {
            extraSubmitView.setText(extraSubmitBtnMsg);
        }
    }

    public void setSubmitBtnMsg(String submitBtnMsg) {
        this.submitBtnMsg = submitBtnMsg;
        if (rootView != null && submitView != null && !TextUtils.isEmpty(submitBtnMsg)) {
            submitView.setText(submitBtnMsg);
        }
    }

    public void setTitleMsg(String titleMsg) {
        this.titleMsg = titleMsg;
        if (rootView != null && titleView != null && !TextUtils.isEmpty(titleMsg)) {
            titleView.setText(titleMsg);
        }
    }


    /**
     * Called by the right-hand extra button, just before the dialog dismisses.
     */
    public interface OnExtraClickListener {
        void onClick();
    }

    /**
     * onSubmitClick comes from the left button and onCancleClick from the cancel icon. The dialog
     * dismisses itself after either, so implementations need not call dismiss.
     */
    public interface OnDialogClickListener {
        void onCancleClick();

        void onSubmitClick();
    }

}
