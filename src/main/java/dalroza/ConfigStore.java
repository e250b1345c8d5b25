/*
 * Keeps string settings in one Properties file named dadeconfig inside the app-private dadeconfig
 * directory, and holds a few in-memory values on one process-wide instance. Every read loads the
 * whole file afresh through get(). Every write loads the current Properties, changes them, then
 * rewrites the entire file through saveProperties. Nothing is cached between calls, so the next
 * get sees what the last write stored.
 */
package dalroza;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import amulet.login.LoginNavigation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ConfigStore
{
	private static ConfigStore instance;


	private boolean testDadeUrl = false;
	private Context context;
	
	private LoginNavigation jsLogin;


	public LoginNavigation getiJsLogin() {
		return jsLogin;
	}

	public void setiJsLogin(LoginNavigation jsLogin) {
		this.jsLogin = jsLogin;
	}

	public boolean getIsTestDadeUrl()
	{
		return testDadeUrl;
	}

	public void setIsTestDadeUrl(boolean v)
	{
		testDadeUrl = v;
	}

	public ConfigStore(Context context)
	{
		this.context = context;
	}

	/**
	 * Replaces the file with the full property set passed in; errors are printed and not rethrown
	 * to the caller.
	 */
	private void saveProperties(Properties properties)
	{
		FileOutputStream os = null;
		try
		{
			File path = context.getDir("dadeconfig", Context.MODE_PRIVATE);
			File file = new File(path, "dadeconfig");
			os = new FileOutputStream(file);

			properties.store(os, null);
			os.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				os.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	public static ConfigStore getInstance(Context context)
	{
		// Only the first caller's Context is kept; later calls return the existing instance and
		// ignore their argument.
		if (instance == null)
		{
			instance = new ConfigStore(context);
			instance.context = context;
		}

		return instance;
	}

	public static SharedPreferences getSharedPreferences(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public String get(String key)
	{
		String value = "";
		Properties properties = get();
		if (properties != null)
		{
			// Properties.getProperty yields null for an absent key, so callers see null here, not
			// the empty string.
			value = (properties.getProperty(key));
		}
		return value;
	}

	public void set(String key, String value)
	{
		Properties props = get();
		props.setProperty(key, value);
		saveProperties(props);
	}

	public void remove(String... key)
	{
		Properties props = get();
		for (String k : key)
		{
			props.remove(k);
		}
		saveProperties(props);
	}

	public void set(Properties ps)
	{
		Properties props = get();
		props.putAll(ps);
		saveProperties(props);
	}

	/**
	 * If the file is missing or unreadable, the exception is swallowed and an empty Properties is
	 * returned; the first set on a fresh install builds on that.
	 */
	public Properties get()
	{
		FileInputStream fis = null;
        Properties props = new Properties();
		try
		{
			File path = context.getDir("dadeconfig", Context.MODE_PRIVATE);
			fis = new FileInputStream(path.getPath() + File.separator + "dadeconfig");
            props.load(fis);
		}
		catch (Exception e)
		{
		}
		finally
		{
			try
			{
				fis.close();
			}
			catch (Exception e)
			{
			}
		}
		
		return props;
	}

	public void clear()
	{
		Properties props = get();
		props.clear();
		saveProperties(props);
	}

}
