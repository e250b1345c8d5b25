/*
 * Serves as the entry screen for floor-plan analysis, turning a photo taken or picked by the user
 * into a launch of FslpHouseAnalysisActivity. Tapping the analysis button dims the window and
 * shows a bottom popup with take, select and cancel choices. A choice records sourceType, requests
 * runtime permissions on Android 6.0 and later, and then asks PhotoPicker to take or select a
 * picture. The picker's result comes back through onActivityResult, and onReceivedChangedImg then
 * opens the analysis screen with the image URI as a string. onInitView must run before any click
 * because it creates the permission helper, the picker and the popup.
 */
package com.velviria.fengshui.pass.ui.fragment;

import com.velviria.fengshui.lib_base.ui.BaseFragment;
import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.fengshui.R;
import com.velviria.fengshui.lib_base.utils.CommonUtils;
import com.velviria.fengshui.pass.Constants;
import com.velviria.fengshui.pass.ui.activity.FslpHouseAnalysisActivity;
import com.velviria.fengshui.pass.utils.IntentLauncher;
import com.velviria.fengshui.pass.utils.PhotoPicker;

import oms.mmc.log.LogUtil;
import oms.mmc.permissionshelper.PermissionsHelper;
import oms.mmc.permissionshelper.PermissionsListener;

/**
 * 户型图 首页
 */
public class FslpHouseFragment extends BaseFragment implements View.OnClickListener, PhotoPicker.ImageChangedListener {

    /**
     * Request code shared by both permission requests and passed back through
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSION = 105;
    /**
     * Intent extra key carrying the chosen image's URI string to the analysis screen.
     */
    public static final String EXT_URI = "ext_uri";
    private PopupWindow popupWindow;
    private PhotoPicker photoHelper;

    private PermissionsHelper permissionHelper;
    /**
     * Defaults to 0, the camera, until a popup choice sets it.
     */
    private int sourceType;    // 0-照相，1-选择

    /**
     * Dims or restores the whole host window; 0.5 is applied while the popup shows, and the
     * dismiss listener sets it back to 1.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = alpha;
        getActivity().getWindow().setAttributes(attributes);
    }

    /**
     * The camera choice asks for CAMERA plus WRITE_EXTERNAL_STORAGE; any other choice asks only
     * for WRITE_EXTERNAL_STORAGE, so perm2 goes unused.
     */
    private void requestPermissions() {
        String perm1 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String perm2 = "";
        switch (sourceType) {
            case 0:
                perm1 = Manifest.permission.CAMERA;
                perm2 = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
        }
        // The listener is set on each request, so onGranted dispatches using the sourceType of the
        // latest choice.
        permissionHelper.setPermissionsListener(new PermissionsListener() {
            @Override
            public void onGranted() {
                dispatchPictureAction();
            }

            @Override
            public void onDenied(String[] permission) {
                CommonUtils.toast(getContext(), R.string.fslp_no_quanxian);
            }
        });
        permissionHelper.withActivity(getActivity());
        String[] tips = new String[]{getResources().getString(R.string.fslp_no_quanxian), ""};

        // The tips array holds one entry per requested permission: two for the camera, one for
        // picking.
        if (sourceType == 0) {
            permissionHelper.getPermissionsWithTips(this, REQUEST_PERMISSION, tips, perm1, perm2);
        } else {
            tips = new String[]{getResources().getString(R.string.fslp_no_quanxian)};
            permissionHelper.getPermissionsWithTips(this, REQUEST_PERMISSION, tips, perm1);
        }
    }

    private void checkPermissionsThenPick() {
        // Below Android 6.0 permissions are granted at install time, so the picture action starts
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions();
        } else {
            dispatchPictureAction();
        }
    }

    private void initPopupWindow() {
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with a background drawable, so outside touches and the back key close it;
        // closing fires the dismiss listener that restores the window alpha.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popwindow_photo_view, null);
        view.findViewById(R.id.fslp_take_photo).setOnClickListener(this);
        view.findViewById(R.id.fslp_select_photo).setOnClickListener(this);
        view.findViewById(R.id.fslp_cancel_photo).setOnClickListener(this);
        popupWindow.setContentView(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void dispatchPictureAction() {
        // Only 0 (take) and 1 (select) start an action; any other value does nothing.
        if (sourceType == 0) {
            photoHelper.takePicture(this);
        } else if (sourceType == 1) {
            photoHelper.selectPicture(this);
        }
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_house, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set on every activity result, before the result is handed to the picker.
        Constants.isCamema = true;
        photoHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // The analysis button opens the popup at the bottom of the decor view. Every other click
        // comes from the popup, where take or select start their flow before the popup closes and
        // cancel only closes it.
        if (id == R.id.fslp_house_analysis_go) {
            popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            setWindowAlpha(0.5f);
            CommonUtils.addTongji(getContext(), "V381_huxingtu_fenxi");
            LogUtil.e("统计", "户型分析点击");
        } else {
            if (id == R.id.fslp_take_photo) {
                sourceType = 0;
                checkPermissionsThenPick();
            } else if (id == R.id.fslp_select_photo) {
                sourceType = 1;
                checkPermissionsThenPick();
            }
            popupWindow.dismiss();
        }

    }

    @Override
    protected void onInitView(View rootView) {
        rootView.findViewById(R.id.fslp_house_analysis_go).setOnClickListener(this);
        permissionHelper = new PermissionsHelper();
        photoHelper = new PhotoPicker(getContext());
        // Registers this fragment to receive the picker's finished image URI.
        photoHelper.setiReceivedChangedImg(this);
        initPopupWindow();
    }

    @Override
    public void onReceivedChangedImg(Uri photoUri) {
        Intent intent = new Intent();
        // The URI is passed as a string under EXT_URI, so the analysis screen must parse it back.
        intent.putExtra(EXT_URI, photoUri.toString());
        intent.setClass(getContext(), FslpHouseAnalysisActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the helper can call the granted or denied listener set in
        // requestPermissions.
        permissionHelper.dealResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onInitView here so the helpers and popup exist before the view can receive clicks.
        onInitView(view);
    }

    @Override
    protected void setupTopLeftBottom(Button leftBottom) {
        super.setupTopLeftBottom(leftBottom);
        leftBottom.setBackgroundResource(R.drawable.cbg_back_btn);
        leftBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply finishes the host activity.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void setupTopRightBottom(Button rightBottom) {
        // Resizes the right button to fit its text, then shows it as the entry to the feng shui
        // record list.
        ViewGroup.LayoutParams layoutParams = rightBottom.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rightBottom.setLayoutParams(layoutParams);
        rightBottom.setVisibility(View.VISIBLE);
        rightBottom.setTextColor(getResources().getColor(R.color.fslp_top_button_text));
        rightBottom.setText(R.string.fslp_top_title_text2);
        rightBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the record list and logs two stats events for the same tap.
                IntentLauncher.launchFengShuiRecordListNewActivity(getActivity());
                addTongji("V373_huxing_fengshuijilv_click");
                addTongji("V381_huxingtu_jilu");
                LogUtil.e("统计", "户型图风水记录");

            }
        });
    }

    @Override
    protected void setupTopTitle(TextView text) {
        text.setText(R.string.fslp_house_analysis);
    }
}
