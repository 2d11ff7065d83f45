/*
 * Builds intents for picking, capturing and cropping photos, with camera and crop output going
 * into a Miot folder under external storage, and turns their results into File objects or paths.
 * State set by one call is read by a later one: getCropIntent stores lastModifyFile for
 * handleCropResult, and getTakePhotoIntentNameByTime stores photoName for handleCameraResultPath,
 * which fails on a null photoName if called first. The static size helpers chain getAutoFileSize
 * to getFileSize to FormetFileSize, and photoSizeIsOk parses the formatted text back into a
 * number.
 */
package com.lanvirel.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Calendar;

public class PhotoUtil {

    /**
     * Distinct codes for callers to tell the three flows apart; nothing in this class reads them.
     */
    public final static int TAKEPHOTO_WITH_DATA = 3000;
    public final static int GALLERYPICK_WITH_DATA = 3001;
    public final static int CROP_WITH_DATA = 3002;

    /**
     * Paths are relative to the external storage root; the temp and crop files have fixed names,
     * so each new flow overwrites the last one.
     */
    private final String tempFolder = "/Miot";
    private final String tempFilePath = "/Miot/Temp.jpg";
    private final String cropFilePath = "/Miot/Crop.jpg";
    private Context context;
    public File lastModifyFile;
    private StringBuffer photoName;
    public PhotoUtil(Context context) {
        this.context = context;
    }

    public Intent getGalleyPickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public Intent getCropIntent(File photo) {
        makeFolder(Environment.getExternalStorageDirectory().toString() + tempFolder);
        // Deleting the old crop file first means a file at this path after the crop comes only
        // from the new crop.
        deleteFile(Environment.getExternalStorageDirectory().toString() + cropFilePath);
        File outFile = new File(Environment.getExternalStorageDirectory().toString() + cropFilePath);
        lastModifyFile = outFile;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(photo), "image/*");
        intent.putExtra("crop", "true");
        // Requests a 1:1 crop scaled to 300x300, written as JPEG to outFile instead of being
        // returned inside the result intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    public Intent getTakePhotoIntent() {
        makeFolder(Environment.getExternalStorageDirectory().toString() + tempFolder);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File f = new File(Environment.getExternalStorageDirectory().toString(), tempFilePath);
        Uri u = Uri.fromFile(f);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                u);
        return intent;
    }

    public Intent getTakePhotoIntentNameByTime() {
        makeFolder(Environment.getExternalStorageDirectory().toString() + tempFolder);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name is the current time in milliseconds, as in /Miot/<millis>.jpg, so
        // successive captures get separate files.
        Calendar nowCal = Calendar.getInstance();
        photoName = new StringBuffer();
        photoName.append(tempFolder).append("/").append(String.valueOf(nowCal.getTimeInMillis())).append(".jpg");
        File f = new File(Environment.getExternalStorageDirectory().toString(), photoName.toString());
        Uri u = Uri.fromFile(f);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                u);
        return intent;
    }

    public void refereshGallery() {
        // Scans only the fixed Temp.jpg, not the time-named photos.
        String path = Environment.getExternalStorageDirectory() + tempFilePath;
        Uri uri = Uri.fromFile(new File(path));
        Intent in = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(in);
    }


    public File handleGalleryResult(Context context, Intent data) {
        File file = null;
        if (context != null && data != null) {
            Uri uri = data.getData();
            ContentResolver c = context.getContentResolver();
            // Columns are read by position from the first row, so the values depend on the column
            // order of the provider behind the URI; a null context or data returns null.
            Cursor cursor = c.query(uri, null, null, null, null);
            String imgNo;
            String imgPath;
            String imgSize;
            String imgName;
            try {
                cursor.moveToNext();
                imgNo = cursor.getString(0);
                imgPath = cursor.getString(1);
                imgSize = cursor.getString(2);
                imgName = cursor.getString(3);
            } finally {
                cursor.close();
            }
            System.out.println(imgNo + "imgNo");
            System.out.println(imgPath + "imgPath");
            System.out.println(imgSize + "imgSize");
            System.out.println(imgName + "imgName");
            file = new File(imgPath);
        }
        return file;
    }

    public File handleCropResult() {
        return lastModifyFile;
    }

    public File handleCameraResult() {
        // Same fixed path getTakePhotoIntent used; the File is built whether or not the camera
        // wrote it.
        return new File(Environment.getExternalStorageDirectory().toString(), tempFilePath);
    }

    public String handleCameraResultPath(){
        LogUtil.log("handleCameraResultPath",Environment.getExternalStorageDirectory().toString()+photoName.toString());
        return Environment.getExternalStorageDirectory().toString()+photoName.toString();
    }

    /**
     * Creates only the last path level; returns true when anything already exists at the path.
     */
    public boolean makeFolder(String folderPath) {
        boolean isCreateSuccess = false;
        File file = new File(folderPath);
        if (file.exists()) {
            isCreateSuccess = true;
        } else {
            isCreateSuccess = file.mkdir();
        }

        return isCreateSuccess;
    }

    public boolean deleteFile(String fileName) {
        // False when nothing exists at the path or deletion fails.
        boolean isDeleteSuccess = false;
        File file = new File(fileName);
        if (file.exists()) {
            isDeleteSuccess = file.delete();
        }
        return isDeleteSuccess;
    }

    public static String getAutoFileSize(String filePath) {
        long blockSize = 0;
        File f = new File(filePath);
        try {
            // Any failure is logged and leaves blockSize 0, which formats as "0B".
            blockSize = getFileSize(f);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小","获取失败!");
        }
        return FormetFileSize(blockSize);
    }

    // Creates the file when it does not exist yet and reports size 0 for it
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                // available() returns an int, so the size reported is limited to that range.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    private static String FormetFileSize(long fileS) {
        // Divides by 1024, 1024² or 1024³ at those thresholds and keeps two decimals, so 1536
        // bytes gives 1.50KB and 512 gives 512.00B. DecimalFormat follows the default locale, so
        // the decimal separator may be a comma.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "GB";
        }
        return fileSizeString;
    }
    public static boolean photoSizeIsOk(String path,double size,String dw){
        boolean result=true;
        LogUtil.log("photoSizeIsOk  path",path);
        String str= PhotoUtil.getAutoFileSize(path);
        LogUtil.log("photoSizeIsOk  str",str);
        // Turns a comma decimal separator into a dot so parseDouble accepts the text.
        str = str.replace(',', '.');
        // dw is the unit of the limit. Only MB against MB, KB against KB and a KB limit against an
        // MB file are checked; any other pairing, including a missing file (created empty and
        // reported as 0B), returns true. Example: 2,500,000 bytes formats as 2.38MB; with a limit
        // of 2000 KB, 2.38*1024 is 2437.12, so the result is false.
        if (dw.equals("MB")&&str.contains("MB")){
            Double pSize=Double.parseDouble(str.replace("MB",""));
            if (pSize>size){
                result=false;
            }
        }else if (dw.equals("KB")&&str.contains("KB")){
            Double pSize=Double.parseDouble(str.replace("KB",""));
            if (pSize>size){
                result=false;
            }
        }else if (dw.equals("KB")&&str.contains("MB")){
            Double pSize=Double.parseDouble(str.replace("MB",""));
            if (pSize*1024>size){
                result=false;
            }
        }

        return result;
    }
}
