package com.meltatra.ias.tools.forte.ejbmodule;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbJar;

import java.io.IOException;
import java.io.InputStream;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;

/** Model giving access to the ejbmodule's ejb-jar.xml
 *  and its contents for importing files/resources from the external ejbmodule
 */
public interface EjbJarModel {

    /**
     * Parses META-INF/ejb-jar.xml from the module. Paths given to the other methods are relative
     * to the jar root with "/" separators, e.g. META-INF/foo.sql.
     */
    public EjbJar getEjbJar() throws IOException;

    /** extract the contents of the jar to the dest folder*/
    void extractJar(DataFolder dest) throws IOException;

    /** extract filtered the contents of the jar to the dest folder*/
    void extractJar(DataFolder dest, String[] filter) throws IOException;

    /** extract files specified in files param, where values are relative paths
     *  of the files in the jar
     */
    public void extractFiles(DataFolder dest, String[] files) throws IOException;

    /** extract file from the jar to the dest file
     */
    public void extractFile(String url, FileObject dest) throws IOException;

    /**  return the contents of the directory, relative paths of
     *  entries underneath the directory
     *  @param directory directory path of the jar
     *  @return contents of the directory
     */
    public String[] getContents(String directory) throws IOException;

    /** return an input stream of the ejbmodule relative url, such as
     *  META-INF/foo.sql, or server/foo.xml
     */
    public InputStream getInputStream(String url) throws IOException;
}
