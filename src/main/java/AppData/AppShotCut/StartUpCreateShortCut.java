/*
 * Registers the app's exe to start when the user signs in to Windows. CreateShortCut first locates
 * the exe through getExeFilePath, then builds a reg add command with
 * CreateAddWindowsStartUpCommand and runs it. A warning dialog is shown through
 * DisplayMessageControl when the exe is missing, the OS is not Windows, or the command fails or is
 * interrupted.
 */
package main.java.AppData.AppShotCut;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import main.java.AppData.AppData;
import main.java.AppData.OpenSystem.SystemNameInfo;
import main.java.DisplayMessageControl.DisplayMessageControl;
import main.java.Fusen.Main;
import main.java.IconControl.IconCntrolSingleton;

public class StartUpCreateShortCut
{

	//警告
	private final String Warning = "警告";
	//警告のテキスト(exeファイルが見つからない)
	private final String WarningText = "exeファイルを見つけられませんでした";
	//警告のテキスト(ウインドウズのスタートアップに登録できなかった)
	private final String WarningText_NoApp = "スタートアップに登録できませんでした";

	private final String appName = AppData.GetAppName();

	public StartUpCreateShortCut(){}

	public void CreateShortCut()
	{
		//ファイルを取得
		String exePath = getExeFilePath();
		// A missing exe has already shown its own warning in getExeFilePath, so this only stops
		// here.
		if(exePath == null){ System.out.println("コピーするファイルがない"); return; }

		//登録に必要なコマンド
		ProcessBuilder pb = CreateAddWindowsStartUpCommand(exePath);

		try
		{
			Process process = pb.start();
			// waitFor blocks the calling thread until reg exits; exit code 0 means the value was
			// written.
			int exitCode = process.waitFor();

			if(exitCode == 0){
				System.out.println("ショートカット作成成功");
			} else
			{
				//エラーがあった時
				new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING, Warning, WarningText_NoApp);
			}
		} catch (IOException e)
		{
			new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING, Warning, WarningText_NoApp);
			e.printStackTrace();
		} catch (InterruptedException e)
		{
			new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING, Warning, WarningText_NoApp);
			e.printStackTrace();
		} catch (NullPointerException e) //Windows以外ではコマンドがnullになる
		{
			// On other platforms the builder is null, so pb.start() raises this exception, which
			// leads to the same warning.
			new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING, Warning, WarningText_NoApp);
		}
	}

	//エクゼファイルを取得する
	private String getExeFilePath()
	{
		// GetMainClassPath goes two levels up from the code location, e.g. /app/lib/fusen.jar
		// gives /app. The exe is then looked for there as appName plus .exe.
		try
		{
			//jarファイルのディレクトリパスを取得
			Path exeFolderPath = GetMainClassPath();

			//exeファイルのパスを取得
			Path exePath = exeFolderPath
					.resolve(appName + ".exe");

			// fileが存在するか
			if (Files.exists(exePath))
			{ return exePath.toString(); }
			else
			{
				System.out.println("exeファイルが見つかりませんでした");
				new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING, Warning, WarningText);
				return null;
			}
		} catch (URISyntaxException e)
		{
			new DisplayMessageControl(IconCntrolSingleton.IconType.WARNING, Warning, WarningText);
			return null;
		}
	}

	//メインクラスのフォルダパス取得
	private Path GetMainClassPath() throws URISyntaxException
	{ return Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParent().getParent(); }

	//コマンドを作る
	private ProcessBuilder CreateAddWindowsStartUpCommand(String path)
	{
		//Windows以外なら何もしない
		if (!SystemNameInfo.isOsName(SystemNameInfo.SystemOsName.WINDOWS)){return null;}

		// Writes a REG_SZ value named after the app under the current user's Run key, with the exe
		// path as its data. /f overwrites an existing value without prompting, so a repeat call
		// replaces it.
		return new ProcessBuilder(
				"reg", "add",
				"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Run",
				"/v", appName,
				"/t", "REG_SZ",
				"/d", path,
				"/f"
		);
	}


}
