/*
 * Converts between density-independent pixels and physical pixels using the display density. It
 * also resolves an image content URI to either a file path or the URI string itself.
 */
package com.evlavex.tools;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** 
 * 屏幕像素比转换 
 */  
public class KNDensityUtil {   
    /** 
     * 根据手机分辨率从dip(像素) 转成为px(像素) 
     */  
    public static int dip2px(Context context, float dpValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);  
    }  
  
    /** 
     * 根据手机的分辨率从px(像素) 转成为dip(像素) 
     */  
    public static int px2dip(Context context, float pxValue) {  
        final float scale = context.getResources().getDisplayMetrics().density;  
        // The inverse rounding: 28 px at density 2.75 gives 10.18 + 0.5, which truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);  
    }
    
    /**
     * 获取图片的真实路径
     * @param uri 用户选择的图片
     * @param context 上下文
     * @return 用户选择的文件路径
     */
    public static String getAbsoluteImagePathFromUri(Uri uri,Context context) {   
        // Only the DATA column of this projection is read below.
        String[] proj = { MediaStore.Images.Media.DATA,MediaStore.Images.Media.DISPLAY_NAME };  
        String result="";
        
        // Rewriting this authority first makes such URIs match the first prefix in the check
        // below.
        if (uri.toString().startsWith("content://com.android.gallery3d.provider")) {   
            // use the com.google provider, not the com.android provider.   
            uri = Uri.parse(uri.toString().replace("com.android.gallery3d","com.google.android.gallery3d"));   
        }   
        
        // For these authorities the URI string is returned unchanged instead of a path. Callers
        // may therefore receive either form.
        if (uri.toString().startsWith("content://com.google.android.gallery3d")  
                 ||uri.toString().startsWith("content://com.google.android.apps.photos.content")
                 ||uri.toString().startsWith("content://com.android.providers.media.documents")
                 ||uri.toString().startsWith("content://com.google.android.apps.docs.storage")
                 ||uri.toString().startsWith("content://com.microsoft.skydrive.content.external")
                 ||uri.toString().startsWith("content://com.android.externalstorage.documents")
                 ||uri.toString().startsWith("content://com.android.internalstorage.documents")
                ) {   
                // 这些提供者的Uri直接以字符串返回
                result = uri.toString();   
            }
        else{
        	//其它
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);   
            // Reads the DATA column of the first row; an empty cursor or one without the column
            // leaves the result empty.
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);   
            if (cursor.moveToFirst() && column_index >= 0) {
                result = cursor.getString(column_index);   
            }
            cursor.close();
        }
  
        return result;   
    }   
    
}
