/*
 * Opens a share flow through AppPropertyUtils, either with an image or with text only. The three
 * shareDialog overloads differ only in the image source: a View rendered into a bitmap, a ready
 * Bitmap, or a file path decoded with BitmapFactory. When an image source is given, it goes to
 * goSharePhoto as JPEG at quality 90 together with title, content and path. A null source falls
 * back to goShareView with the same text fields.
 */
package com.velviria.fengshui.lib_base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import kotlin.jvm.JvmStatic
import oms.mmc.util.AppPropertyUtils

/**
 * 分享辅助工具类
 * 提供通用的分享功能封装
 */
object ShareHelper {
    
    /**
     * 将View转换为Bitmap
     */
    private fun captureView(view: View): Bitmap {
        // Sized to the view's current width and height, so the view must already be laid out,
        // because Bitmap.createBitmap rejects a zero dimension. RGB_565 has no alpha channel.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        // The grey fill goes down before the view draws, so transparent parts of the view show
        // grey instead of the bitmap's initial black.
        canvas.drawColor(Color.parseColor("#F5F5F5"))
        view.draw(canvas)
        return bitmap
    }
    
    /**
     * 通用分享方法
     * @param context Context
     * @param title 分享标题
     * @param content 分享文本内容
     * @param path 分享路径URL
     * @param view 需要截图分享的View（可选）
     */
    @JvmStatic
    fun shareDialog(
        context: Context?,
        title: String?,
        content: String?,
        path: String?,
        view: View? = null
    ) {
        if (view != null) {
            val bitmap = captureView(view)
            AppPropertyUtils.goSharePhoto(
                context,
                bitmap,
                android.graphics.Bitmap.CompressFormat.JPEG,
                90,
                title,
                content,
                path
            )
        } else {
            AppPropertyUtils.goShareView(context, title, content, path)
        }
    }
    
    /**
     * 通用分享方法（支持图片Bitmap版本）
     * @param context Context
     * @param title 分享标题
     * @param content 分享文本内容
     * @param path 分享路径URL
     * @param bitmap 需要分享的图片
     */
    @JvmStatic
    fun shareDialog(
        context: Context?,
        title: String?,
        content: String?,
        path: String?,
        bitmap: Bitmap? = null
    ) {
        if (bitmap != null) {
            AppPropertyUtils.goSharePhoto(
                context,
                bitmap,
                android.graphics.Bitmap.CompressFormat.JPEG,
                90,
                title,
                content,
                path
            )
        } else {
            AppPropertyUtils.goShareView(context, title, content, path)
        }
    }
    
    /**
     * 通用分享方法（支持图片路径版本）
     * @param context Context
     * @param title 分享标题
     * @param content 分享文本内容
     * @param path 分享路径URL
     * @param imagePath 需要分享的图片文件路径
     */
    @JvmStatic
    fun shareDialog(
        context: Context?,
        title: String?,
        content: String?,
        path: String?,
        imagePath: String? = null
    ) {
        if (imagePath != null) {
            // decodeFile returns null for a missing or undecodable file, and that null reaches
            // goSharePhoto unchanged; only a null path leads to goShareView.
            val bitmap = android.graphics.BitmapFactory.decodeFile(imagePath)
            AppPropertyUtils.goSharePhoto(
                context,
                bitmap,
                android.graphics.Bitmap.CompressFormat.JPEG,
                90,
                title,
                content,
                path
            )
        } else {
            AppPropertyUtils.goShareView(context, title, content, path)
        }
    }
}
