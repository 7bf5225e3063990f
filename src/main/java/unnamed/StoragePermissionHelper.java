/*
 * Keeps a static callback and an enabled switch and pushes them to StorageSettings. enable,
 * disable and setCallbackAndRefresh each update state and then call refresh. refresh builds
 * StorageOptions from the current callback and, when the app requests the write permission, from
 * the external storage.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public class StoragePermissionHelper{public static StorageCallback callback;public static boolean enabled;public static void enable(Context context){enabled=true;refresh(context);}
public static void disable(Context context){enabled=false;refresh(context);}
// While enabled, neither the callback nor the external storage is passed on.
public static void refresh(Context context){boolean z=callback != null;boolean z2;if(enabled){z=false;z2=false;}else{z2=hasStoragePermission(context);}StorageSettings.apply(new StorageOptions(z?callback:null,z2?ExternalStorage.get(context):null));}
public static void setCallbackAndRefresh(Context context,StorageCallback storageCallback){callback=storageCallback;refresh(context);}
/**
 * Flag 4096 asks for the requested permissions, so this checks only that the manifest requests
 * WRITE_EXTERNAL_STORAGE, not that it was granted. Any lookup failure counts as false.
 */
public static boolean hasStoragePermission(Context context){try{String[] strArr=context.getPackageManager().getPackageInfo(context.getPackageName(),4096).requestedPermissions;if(strArr!=null){for(String str:strArr){if("android.permission.WRITE_EXTERNAL_STORAGE".equals(str)){return true;}}}}catch(Exception ignored){}return false;}
public static StorageCallback getCallback(){return callback;}
@Deprecated
public static File legacyFile(String str){return null;}
@Deprecated
public static void legacySetEnabled(Context context,boolean z){}
}
