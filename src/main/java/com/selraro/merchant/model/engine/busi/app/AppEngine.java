/*
 * Static helpers shared across the app. They read a config ContentProvider and app version info,
 * dial numbers after SIM checks, and validate mobile numbers, SMS codes and landlines. Other
 * helpers start the update download, check a downloaded APK against an MD5, derive a stable device
 * id, show simple dialogs, prepare map-style and image files, and post status-bar notifications.
 * Every dialing path ends in callPhoneSilently, which reaches the telephony dial method through
 * reflection. startUpdateService and getApkFile both use the external dwb folder and the
 * Spider_<version>.apk name, so the two must change together.
 */
package com.selraro.merchant.model.engine.busi.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.model.base.pub.shared.AppShared;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.utils.SdUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.service.NetworkType;
import com.selraro.merchant.service.UpdateAllService;
import com.selraro.merchant.view.adapter.DialogClickListenerDWD;
import com.weldaro.phone.android.mobilesdk.common_util.DigestUtils;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppEngine
{
   /**
    * Last APK path built by getApkFile; it is set even when that call then returns null.
    */
   static File apkFile;
   
   public static AppEngine instance = null;
   
   /**
    * Lazy instance without locking. Only the notification methods need an instance; every other
    * helper is static.
    */
   public static AppEngine getInstance()
   {
      MethodBeat.i(5812);
      if (instance == null)
      {
         instance = new AppEngine();
      }
      
      AppEngine appEngine = instance;
      MethodBeat.o(5812);
      return appEngine;
   }

   /**
    * 从本地配置ContentProvider中获取配置
    * @param key : key
    * @param property : 要读取的列名
    */
   public static String getConfigValue(String key, String property)
   {
      MethodBeat.i(5813);
      String value = "";
      Cursor cursor = null;
      try
      {
         cursor = BaseApplication.getInstance().getContentResolver().query(Uri.parse("content://com.weldaro.provider.config/" + key),
               null, null, null, null);
         if (cursor != null && cursor.getCount() > 0)
         {
            cursor.moveToFirst();
            value = cursor.getString(cursor.getColumnIndex(property));
         }
         else
         {
            if (TextUtils.equals(key, "mock_location"))
            {
               value = "1";
            }
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
      finally
      {
         if (cursor != null)
            cursor.close();
      }
      MethodBeat.o(5813);
      return value;
   }

   /**
    * Falls back to "0.0.0" when the package can't be found; getVersionCode falls back to 0 the
    * same way.
    */
   public static String getVersionName(Context context)
   {
      MethodBeat.i(5814);
      PackageManager packageManager = context.getPackageManager();
      String version;
      try
      {
         PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
         version = packInfo.versionName;
         
      }
      catch (PackageManager.NameNotFoundException e)
      {
         e.printStackTrace();
         version = "0.0.0";
      }
      
      MethodBeat.o(5814);
      return version;
   }

   /**
    * 获取app中的versionCode
    */
   public static int getVersionCode(Context context)
   {
      MethodBeat.i(5815);
      PackageManager packageManager = context.getPackageManager();
      int versionCode;
      try
      {
         PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
         versionCode = packInfo.versionCode;
      }
      catch (PackageManager.NameNotFoundException e)
      {
         e.printStackTrace();
         versionCode = 0;
      }
      
      MethodBeat.o(5815);
      return versionCode;
   }

   /**
    * 拨打默认热线
    */
   public static void dialServiceHotline(Context context)
   {
      MethodBeat.i(5816);
      dialNumberChecked(context, context.getString(2131690805));
      MethodBeat.o(5816);
   }

   /**
    * 拨号
    */
   public static void dialNumberChecked(Context context, String number)
   {
      // Shows a toast and places no call when there is no telephony service or the SIM operator is
      // empty. An empty number falls back to the hotline string. Only a missing resource is caught
      // here, because callPhoneSilently handles its own reflection failures.
      MethodBeat.i(5817);
      try
      {
         TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         if (phone != null)
         {
            if (TextUtils.isEmpty(phone.getSimOperator()))
            {
               Toast.makeText(context, context.getString(2131689643), Toast.LENGTH_SHORT).show();
            }
            else
            {
               if (!StringUtil.isEmpty(number))
               {
                  callPhoneSilently(context,number);
               }
               else
               {
                  callPhoneSilently(context, context.getString(2131690805));
               }
            }
         }
         else
         {
            Toast.makeText(context, context.getString(2131690439), Toast.LENGTH_SHORT).show();
         }
         
      }
      catch (Resources.NotFoundException e)
      {
         e.printStackTrace();
      }
      MethodBeat.o(5817);
   }

   /**
    * 拨打绑定的手机号，拿不到时拨打默认热线
    */
   public static void dialBoundMobile(Context context)
   {
      // Uses the same SIM check as dialNumberChecked, but takes the number from bdMobile in the
      // shop preferences. The hotline is the fallback when that value is empty.
      MethodBeat.i(5818);
      try
      {
         TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
         if (phone != null)
         {
            if (TextUtils.isEmpty(phone.getSimOperator()))
            {
               Toast.makeText(context, context.getString(2131689643), Toast.LENGTH_LONG).show();
            }
            else
            {
               String bdMobile = ShopShared.getPreferences(context).getString("bdMobile","");
               callPhoneSilently(context, TextUtils.isEmpty(bdMobile) ? context.getResources().getString(2131690805) : bdMobile);
            }
         }
         else
         {
            Toast.makeText(context, context.getString(2131689643), Toast.LENGTH_LONG).show();
         }
         
      }
      catch (Resources.NotFoundException e)
      {
         e.printStackTrace();
      }
      MethodBeat.o(5818);
   }

   /**
    * 如果号码为空则拨打默认热线 否则拨打该号码
    */
   public static void dialOrDefault(Context context, String mobile)
   {
      // An empty mobile goes through dialServiceHotline, so the SIM check runs a second time
      // before the hotline is dialed.
      MethodBeat.i(5819);
      TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (TextUtils.isEmpty(phone.getSimOperator()))
      {
         Toast.makeText(context, context.getString(2131689643), Toast.LENGTH_SHORT).show();
      }
      else
      {
         if (TextUtils.isEmpty(mobile))
         {
            dialServiceHotline(context);
         }
         else
         {
            callPhoneSilently(context,mobile);
         }
      }
      MethodBeat.o(5819);
   }

   /**
    * Expects a non-null value. The trimmed length must be 11, and the text must contain a 1
    * followed by ten digits. For example, "13800138000" passes and "23800138000" fails.
    */
   public static boolean isValidMobile(String phone)
   {
      MethodBeat.i(5820);
      if (phone.trim().length() != 11)
      {
         MethodBeat.o(5820);
         return false;
      }
      else
      {
         String rexp = "1\\d{10}";
         Pattern pattern = Pattern.compile(rexp);
         Matcher matcher = pattern.matcher(phone);
         boolean res = matcher.find();
         MethodBeat.o(5820);
         return res;
      }
   }

   /**
    * Expects a non-null value. It passes exactly four digits after trimming; for example, "0427"
    * passes and "42a7" fails.
    */
   public static boolean isValidSmsCode(String smsCode)
   {
      MethodBeat.i(5821);
      if (smsCode.trim().length() != 4)
      {
         MethodBeat.o(5821);
         return false;
      }
      else
      {
         String rexp = "\\d{4}";
         Pattern pattern = Pattern.compile(rexp);
         Matcher matcher = pattern.matcher(smsCode);
         boolean res = matcher.find();
         MethodBeat.o(5821);
         return res;
      }
   }

   /**
    * Accepts only area-hyphen-number form: a 3- or 4-digit area and a 7- or 8-digit number. For
    * "010-12345678", split gives parts of length 3 and 8, both all digits, so the result is true.
    * "010-123-4567" splits into three parts and "12345678" has no hyphen, so both give false.
    */
   public static boolean isValidLandline(String landline)
   {
      MethodBeat.i(5822);
      if (landline == null)
      {
         MethodBeat.o(5822);
         return false;
      }
      else if (landline.contains("-"))
      {
         String landlines[] = landline.split("-");
         if (landlines == null || landlines.length != 2)
         {
            MethodBeat.o(5822);
            return false;
         }
         
         String area = landlines[0];
         String telephone = landlines[1];
         int len_area = area.trim().length();
         int len_tel = telephone.trim().length();
         if ((3 == len_area) || (4 == len_area))
         {
            if ((7 == len_tel) || (8 == len_tel))
            {
               String rexp = "\\d{" + len_area + "}";
               Pattern pattern = Pattern.compile(rexp);
               Matcher matcher = pattern.matcher(area);
               boolean res = matcher.find();
               if (!res)
               {
                  MethodBeat.o(5822);
                  return false;
               }
               rexp = "\\d{" + len_tel + "}";
               pattern = Pattern.compile(rexp);
               matcher = pattern.matcher(telephone);
               res = matcher.find();
               if (!res)
               {
                  MethodBeat.o(5822);
                  return false;
               }
               else
               {
                  MethodBeat.o(5822);
                  return true;
               }
            }
            else
            {
               MethodBeat.o(5822);
               return false;
            }
         }
         else
         {
            MethodBeat.o(5822);
            return false;
         }
      }
      else
      {
         MethodBeat.o(5822);
         return false;
      }
   }

   /**
    * Starts UpdateAllService with an explicit package, so the intent resolves only within this
    * app. appUrl must be non-null, and its spaces are removed, e.g. "a b/c.apk" becomes
    * "ab/c.apk". The file name and the dwb folder match what getApkFile looks for.
    */
   public static void startUpdateService(Context context, String appUrl,
         NetworkType netType, boolean necess, String releaseVersion, int updateType)
   {
      MethodBeat.i(5823);
      String mAppName = context.getResources().getString(R.string.app_name);
      String mAppFile = "Spider_" + releaseVersion + ".apk";
      Intent updateIntent = new Intent(context, UpdateAllService.class);
      updateIntent.setAction("com.selraro.merchant.update.service");
      updateIntent.setPackage(context.getPackageName());
      updateIntent.putExtra("APP_NAME", mAppName);
      updateIntent.putExtra("APP_FILE", mAppFile);
      updateIntent.putExtra("APP_NOTIFICATION", necess);
      updateIntent.putExtra("APP_URL" , appUrl.replace(" ", ""));
      updateIntent.putExtra("PACK_PATH" , "dwb");
      updateIntent.putExtra("UPDATE_TYPE" , updateType);
      context.startService(updateIntent);
      MethodBeat.o(5823);
   }

   /**
    * The first click handler only dismisses the dialog. The second dismisses it and then calls
    * listener.onCancel, so listener must be non-null by then.
    */
   public static void showConfirmDialog(Activity activity, final DialogClickListenerDWD listener)
   {
      MethodBeat.i(5824);
      String title = activity.getString(2131690105);
      String content = activity.getString(2131689784);
      String confirmText = activity.getString(2131689657);
      String cancelText = activity.getString(2131689566);
      CustomDialog.showSimpleDialog(activity, title, content, confirmText, cancelText, new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            MethodBeat.i(5811);
            CustomDialog.dismissDialog();
            MethodBeat.o(5811);
         }
      }, new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            MethodBeat.i(5809);
            CustomDialog.dismissDialog();
            listener.onCancel();
            MethodBeat.o(5809);
         }
      });
      MethodBeat.o(5824);
   }

   /**
    * commit writes synchronously, so the flag is stored before this returns.
    */
   public static void clearSearchAddressTip()
   {
      MethodBeat.i(5825);
      SharedPreferences.Editor editor = AppShared.getEditor(BaseApplication.getContext());
      editor.putBoolean("searchAddressTip", false);
      editor.commit();
      MethodBeat.o(5825);
   }

   /**
    * 获取mac地址
    */
   public static String getMacAddress()
   {
      // Uses the application context to get WifiManager. An empty or placeholder result is treated
      // as missing by getUniqueDeviceId.
      MethodBeat.i(5826);
      WifiManager wifiManager = (WifiManager) BaseApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      String result = wifiInfo.getMacAddress();
      MethodBeat.o(5826);
      return result;
      
   }

   /**
    * 由设备号、SIM卡序列号和ANDROID_ID生成设备UUID
    */
   public static String getDeviceUuid()
   {
      // String concatenation turns a null id into the text "null", so each part always has a hash.
      // The ANDROID_ID hash fills the high 64 bits. The low 64 bits come from the device-id hash
      // shifted left by 32, ORed with the SIM-serial hash.
      MethodBeat.i(5827);
      Context context = BaseApplication.getContext();
      final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      final String tmDevice, tmSerial, androidId;
      tmDevice = "" + tm.getDeviceId();
      tmSerial = "" + tm.getSimSerialNumber();
      androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
      UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
      String result = deviceUuid.toString();
      MethodBeat.o(5827);
      return result;
   }

   /**
    * 登录的cookie是否为空
    */
   public static boolean isLoginCookieEmpty(Context context)
   {
      // Only the phone number in AccountCookies decides the result; the context argument is not
      // read.
      MethodBeat.i(5828);
      String phoneNumber = AccountCookies.getPhoneNumber();
      boolean result = TextUtils.isEmpty(phoneNumber);
      MethodBeat.o(5828);
      return result;
   }

   /**
    * 存储app的版本
    */
   public static void saveAppVersionCode(Context context)
   {
      // apply writes in the background, unlike the commit calls elsewhere in this class.
      MethodBeat.i(5829);
      int appVersionCode = getVersionCode(context);
      SharedPreferences.Editor editor = AppShared.getPreferences(context).edit();
      editor.putInt("app_version", appVersionCode);
      editor.apply();
      MethodBeat.o(5829);
   }

   /**
    * 获取设备唯一标识
    */
   public static String getUniqueDeviceId()
   {
      // Returns the first id found in this order: BaseApplication.imei, the stored imei, the
      // current MAC, the stored MAC, getDeviceUuid, then the stored uuid. The placeholder MAC
      // compared below counts as empty. Whichever id is returned is persisted under its own key.
      // If nothing is found, "000000" is returned and not stored. For example, with no imei but a
      // real MAC, the MAC is saved as mac_address and returned.
      MethodBeat.i(5830);
      SharedPreferences appShared = AppShared.getPreferences(BaseApplication.getContext());
      SharedPreferences.Editor editor = appShared.edit();
      String imei = BaseApplication.imei;
      if (TextUtils.isEmpty(imei))
      {
         imei = appShared.getString("imei", "");
      }
      
      if (TextUtils.isEmpty(imei))
      {
         String macAddress = getMacAddress();
         if (TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress))
         {
            macAddress = appShared.getString("mac_address", "");
         }
         
         // imei和mac地址都拿不到时退回到uuid
         if (TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress))
         {
            String uuid = getDeviceUuid();
            if (TextUtils.isEmpty(uuid))
            {
               uuid = appShared.getString("uuid", "");
            }
            
            if (TextUtils.isEmpty(uuid))
            {
               uuid = "000000";
            }
            else
            {
               editor.putString("uuid", uuid);
            }
            editor.commit();
            MethodBeat.o(5830);
            return uuid;
         }
         editor.putString("mac_address", macAddress);
         editor.commit();
         MethodBeat.o(5830);
         return macAddress;
      }
      else
      {
         editor.putString("imei", imei);
         editor.commit();
         MethodBeat.o(5830);
         return imei;
      }
      
   }

   /**
    * Looks up getITelephony on TelephonyManager, then calls dial(String) on the object it returns.
    * If a lookup or a reflective call fails, the error is logged and no call is placed. Callers
    * get no signal of the failure.
    */
   public static void callPhoneSilently(Context context,String mNumber) {// 通过反射调用ITelephony直接拨号
      MethodBeat.i(5831);
      Method method=null;
      try {
         method = TelephonyManager.class
                 .getDeclaredMethod("getITelephony", (Class[]) null);
         method.setAccessible(true);
      } catch (SecurityException e ) {
         e.printStackTrace();
      } catch (NoSuchMethodException e ) {
         e.printStackTrace();
      }
      if (method == null) {
         MethodBeat.o(5831);
         return;
      }

      try {
         Object telephony = method.invoke((TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE), (Object[]) null);
         Method dial = telephony.getClass().getDeclaredMethod("dial" , String.class);
         dial.invoke(telephony , mNumber);
      } catch (IllegalArgumentException e1 ) {
         e1.printStackTrace();
      } catch (IllegalAccessException e1 ) {
         e1.printStackTrace();
      } catch (SecurityException e1 ) {
         e1.printStackTrace();
      } catch (NoSuchMethodException e1 ) {
         e1.printStackTrace();
      } catch (InvocationTargetException e1 ) {
         e1.printStackTrace();
      }
      MethodBeat.o(5831);
   }

   /**
    * 提示版本更新，确认后清除数据并重启
    */
   public static void showForceRestartDialog(final Activity activity)
   {
      // Only the confirm button gets a handler. It dismisses the dialog first and then calls
      // clearAndRestart(true).
      MethodBeat.i(5832);
      final Dialog dialog = new Dialog(activity, 2131755211);
      View view = LayoutInflater.from(activity).inflate(2131427482, null);
      TextView content = (TextView) view.findViewById(2131297514);
      Button confirm = (Button) view.findViewById(2131296471);
      confirm.setText(activity.getString(2131689566));
      content.setText(activity.getString(2131690411));
      confirm.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            MethodBeat.i(5810);
            dialog.dismiss();
            BaseApplication.getInstance().clearAndRestart(true);
            MethodBeat.o(5810);
         }
      });
      
      dialog.setContentView(view);
      dialog.show();
      MethodBeat.o(5832);
   }

   /**
    * getMethod throws when Build has no hasSmartBar, so the null check is reached only if the
    * method exists. The result therefore reports whether the method exists, not what it would
    * return.
    */
   public static boolean hasSmartBar() {
       MethodBeat.i(5833);
       try {
           // 通过反射检查是否存在Build.hasSmartBar()
           Method method = Build.class.getMethod("hasSmartBar");
           boolean result = method != null;
           MethodBeat.o(5833);
           return result;
       } catch (Exception e) {
           MethodBeat.o(5833);
           return false;
       }
   }

   /**
    * Returns 0 for a null context or when the internal dimen field can't be read. Otherwise the
    * field's resource id is resolved to pixels against this context.
    */
   public static int getActionButtonMinHeight(Context context) {
       MethodBeat.i(5834);
        int height = 0;
        if(context!=null)
        {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object object = clazz.newInstance();
                int resourseId = Integer.parseInt(clazz.getField("mz_action_button_min_height").get(object).toString());
                height = context.getResources().getDimensionPixelSize(resourseId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(5834);
        return height;
   }

   /**
     * 获取已下载且md5校验通过的Apk文件，否则清空下载目录并返回null
     */
    public static File getApkFile(Context context, String url, String version, String md5Result)
    {
       // Returns the file only when external storage is mounted, the file exists and its MD5
       // equals md5Result. A missing file, a mismatch or any exception clears every plain file in
       // dwb and returns null, so a stale or partial download is gone before the next try. The
       // folder is created if absent.
       MethodBeat.i(5835);
       if (SdUtil.isSdCardMounted())
       {
          try
          {
             String releaseVersion = version;
             String mAppFile = "Spider_" + releaseVersion + ".apk";
             File findFileTemp = new File(Environment.getExternalStorageDirectory(),"dwb");
             apkFile = new File(findFileTemp.getPath(), mAppFile);
             
             if (!findFileTemp.exists())
             {
                findFileTemp.mkdirs();
             }
             if (apkFile.exists())
             {
                String fileMd5Sign = DigestUtils.md5File(findFileTemp.getPath() + "/" + mAppFile);
                // md5验证
                if (TextUtils.equals(md5Result, fileMd5Sign))
                {
                   MethodBeat.o(5835);
                   return apkFile;
                }
             }
             // 删除当前apk文件夹下的所有文件
             clearDownloadDir();
          }
          catch (Exception e)
          {
             // 出错时删除当前可能下载的旧包
             clearDownloadDir();
          }
       }
       
       MethodBeat.o(5835);
       return null;
    }

    /**
     * 清除已下载的垃圾文件
     */
    public static void clearDownloadDir()
    {
       // Deletes plain files only, so subfolders and their contents stay. Errors are logged and
       // ignored.
       MethodBeat.i(5836);
       try
       {
          File findFileTemp = new File(Environment.getExternalStorageDirectory(),"dwb");
          File path = new File(findFileTemp.getPath());
          if (path.exists() && path.isDirectory())
          {
             File[] files = path.listFiles();
             for (File file : files)
             {
                if (file.isFile())
                {
                   file.delete();
                }
             }
          }
       }
       catch (Exception e)
       {
          e.printStackTrace();
       }
       MethodBeat.o(5836);
    }

    /**
     * Looks for gaodeMapStyle.data in external app files when storage is mounted, otherwise in
     * internal files. If the file is absent, assets under styles are copied on a new thread, so
     * this returns before the copy ends.
     */
    public static void prepareMapStyle(final Context context)
    {
       MethodBeat.i(5837);
       boolean sdReady = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
       File file;
       if (sdReady)
       {
          file = new File(context.getExternalFilesDir(null), "gaodeMapStyle.data");
       }
       else
       {
          file = new File(context.getFilesDir(), "gaodeMapStyle.data");
       }
       if (!file.exists())
       {
          new Thread(new Runnable() {
             @Override public void run() {
                MethodBeat.i(5808);
                FileUtils.copyAssets(context, "styles", "");
                MethodBeat.o(5808);
             }
          }).start();
       }
       MethodBeat.o(5837);
    }

    /**
     * 返回保存的图片地址
     * 如果不存在返回null
     */
    public static String saveImageToFile(Bitmap bitmap, boolean isFont) {
       // A null bitmap gives null. Otherwise isFont picks font.png or back.png as the name passed
       // to FileUtils.saveBitmap.
       MethodBeat.i(5838);
       String fileName = null;
       if (bitmap != null) {
          if (isFont) {
             fileName = FileUtils.saveBitmap(bitmap, "font.png").getPath();
          } else {
             fileName = FileUtils.saveBitmap(bitmap, "back.png").getPath();
          }
       }
       MethodBeat.o(5838);
       return fileName;
    }

    /**
     * Shows a push message in the status bar, with sound and vibration; a tap sends pi.
     */
    public void showNotification(Context context, String title, String content, PendingIntent pi) {
       // DEFAULT_ALL turns on the system default sound, vibration and lights.
       notify(context, title, content, pi, NotificationCompat.DEFAULT_ALL);
    }

    /**
     * Shows a push message that could not be read in full, quietly.
     */
    public void showSilentNotification(Context context, String title, String content, PendingIntent pi) {
       // Defaults of 0 post the same notification without sound, vibration or lights.
       notify(context, title, content, pi, 0);
    }

    /**
     * An empty title becomes the app name, and BigTextStyle shows the full content when expanded.
     * The id is the current time in milliseconds modulo Integer.MAX_VALUE, so posts in different
     * milliseconds stack instead of replacing each other. For example, 4,294,967,300 gives
     * 4,294,967,300 minus 2 × 2,147,483,647, which is 6.
     */
    private void notify(Context context, String title, String content, PendingIntent pi, int defaults) {
       NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
       builder.setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title);
       builder.setContentText(content);
       builder.setStyle(new NotificationCompat.BigTextStyle().bigText(content));
       builder.setSmallIcon(R.mipmap.logo_notification);
       builder.setAutoCancel(true);
       builder.setDefaults(defaults);
       if (pi != null) {
          builder.setContentIntent(pi);
       }
       NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
       manager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), builder.build());
    }
}
