/*
 * Detects the running OS from the os.name property the first time it is asked for and caches it,
 * so that isOsName compares against the cached value.
 */
package main.java.AppData.OpenSystem;

/*
実行中のOSの種類を判定する
 */
public class SystemNameInfo
{
	//osの種類のenum
	public enum SystemOsName
	{
		WINDOWS,
		MAC,
		LINUX
	}

	//osネームを取得して格納
	private static SystemOsName os;

	//OSの名前を設定
	public static void setSystemOsName()
	{
		String name = System.getProperty("os.name").toUpperCase();
		// OSの種類を判定
		if (name.startsWith(SystemOsName.WINDOWS.name())) { os = SystemOsName.WINDOWS; }
		// The checks run in turn on the uppercased name, e.g. Mac OS X becomes MAC OS X and
		// matches MAC. A name that matches none of them leaves os null.
		if (name.startsWith(SystemOsName.MAC.name())) { os = SystemOsName.MAC; }
		if (name.startsWith(SystemOsName.LINUX.name())) { os = SystemOsName.LINUX; }
	}

	//OSを取得する
	public static SystemOsName StandUpOsName()
	{
		if(os == null){setSystemOsName();}
		return os;
	}

	public static boolean isOsName(SystemOsName type){
		if(StandUpOsName() == type){
			return true;
		}else{
			return false;
		}
	}
}
