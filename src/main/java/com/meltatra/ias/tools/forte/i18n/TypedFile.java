/*
 * Extends java.io.File with a FileType that can be assigned once and must be assigned before it is
 * read. Constructors pass the path to File and then hand any type to setType. getType throws a
 * localized RuntimeException while no type is set, and setType throws when a type is already
 * present. As a result getIcon, which asks the type for its icon, fails for an untyped file.
 */
package com.meltatra.ias.tools.forte.i18n;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.Icon;

public class TypedFile extends File
{
    private FileType type = null;
    
    TypedFile(String fileName)
    {
        this(fileName, (FileType) null);
    }
  
    TypedFile(String directory, String fileName)
    {
        this( directory, fileName, null);
    }

    public TypedFile(String fileName, FileType type)
    {
        super(fileName);
        setType(type);
    }

    
    public TypedFile(String directory, String fileName, FileType type)
    {
        super(directory, fileName);
        if ( type != null )
        {
            setType(type);
        }
    }

    public FileType getType()
    {
        if ( type == null )
        {
            throw new RuntimeException(ResourceBundle.getBundle( "com/meltatra/ias/tools/forte/i18n/Bundle" )
                    .getString( "msgTFaskedErr" ));
        }
        return type;
    }
            
    /**
     * Assigning null while untyped leaves the file untyped, so a later call can still set a real
     * type; only a second non-null assignment is rejected.
     */
    public void setType( FileType type )
    {
        if ( this.type != null )
        {
            throw new RuntimeException(ResourceBundle.getBundle( "com/meltatra/ias/tools/forte/i18n/Bundle" )
                    .getString( "msgTFsameTypeErr" ) + this.type + " , " + type);
        }
        this.type = type;
    }

    public Icon getIcon()
    {
        return getType().getIcon();
    }

    public String toString()
    {
        // Reads the field directly rather than through getType, so an untyped file prints "type:
        // null" instead of throwing.
        return super.toString() + " type: " + type;
    }

}
