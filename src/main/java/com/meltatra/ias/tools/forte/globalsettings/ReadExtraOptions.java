/*
 * Saves and loads Java-serialized lists and strings in a file named options.ser, in the directory
 * returned by Installer.getLocationFilePath(). All reads share one ObjectInputStream and all
 * writes share one ObjectOutputStream. Each stream is opened on first use and kept, so values must
 * be read back in the order and types they were written. close must be called to flush written
 * data to the file.
 */
package com.meltatra.ias.tools.forte.globalsettings;

import com.meltatra.ias.tools.forte.Installer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.util.List;

public class ReadExtraOptions implements ReadExtraOptionsInterface
 {
    static final long serialVersionUID = 6075618933219905522L;
    /**
     * Opened by the first readList or readString call and reused by later reads, so each read
     * takes the next object in the file.
     */
    private ObjectInput in  = null;
    private ObjectOutput out=null;

	public List readList() throws IOException, ClassNotFoundException
	 {
		   String loc;
	    	if(in==null)
	    	{
	    		loc=Installer.getLocationFilePath()+File.separator+"options.ser";
	          	FileInputStream ostream = new FileInputStream(loc);
           		in= new ObjectInputStream(ostream);
            }
            // Throws ClassCastException if the next stored object is not a List.
            return (List) in.readObject();
	 }



	public void saveList(List list) throws IOException, ClassNotFoundException
	 {
	 	String loc;
          if(out==null)
           {
          	loc=Installer.getLocationFilePath()+File.separator+"options.ser";
          	// Opening the output stream truncates options.ser, so only objects written since this
          	// first save remain in it.
          	FileOutputStream ostream = new FileOutputStream(loc);  
                out= new ObjectOutputStream(ostream);
           }
		out.writeObject(list);
	 }
	public String readString() throws IOException, ClassNotFoundException
	 {
    		String loc;
	    	if(in==null)
	    	{
	    		loc=Installer.getLocationFilePath()+File.separator+"options.ser";
	          	FileInputStream ostream = new FileInputStream(loc);   
           		in= new ObjectInputStream(ostream);
            }
            return (String) in.readObject();
  	}
	
	public void saveString(String str) throws IOException, ClassNotFoundException
    {
    		String loc;
          	if(out==null)
          	{
          		loc=Installer.getLocationFilePath()+File.separator+"options.ser";
          		FileOutputStream ostream = new FileOutputStream(loc);  
                out= new ObjectOutputStream(ostream);
           	}
		out.writeObject(str);
    }
 	
	/** Method to close the ReadExtraOptions object */
	public void close()
	 {
            try
	    	 {
        		if(in!=null)
            		    in.close();
            		if(out!=null)
            		{
            		    // Flushing before closing pushes any buffered serialized data into the
            		    // file; exceptions are printed, not rethrown.
            		    out.flush();
            		    out.close();
            	    }
		     }
		    catch(Exception e)
		       { e.printStackTrace(); }
	}
  }
