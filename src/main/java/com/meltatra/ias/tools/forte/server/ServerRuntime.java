package com.meltatra.ias.tools.forte.server;

public class ServerRuntime
{
  private static boolean kas=false;
    public ServerRuntime()
    {
    }

    /**
     * Returns true when the os.name property contains "Windows", for example "Windows 10".
     */
    public static boolean getOS()
    {
        // In the following section, If Host OS is Windows, we will 
        // return true or else we will return false.
      
	String osIS = System.getProperty("os.name");
	int pos = osIS.indexOf("Windows");
	if (pos != -1)
        {
	    return true;
	} 
	else
        {
	    return false;
	}
    }
}
