/*
 * Builds a two-way position map between a JSP page, with the files it includes, and the Java
 * source generated from it, by reading the begin and end comment pairs in that Java text. The
 * constructor reads the whole text once: readAll fills paired JSP and Java Range arrays in comment
 * order and checks that the Java side is sorted, then init trims the arrays, and only after that
 * are lookups allowed. mangle turns a JSP position into a Java line and unmangle does the reverse,
 * both through mapRange and findRangeOfPosition. For JSP input with a file name, those methods
 * work on a per-file, JSP-sorted table cached in privateMaps. Positions outside every mapped block
 * come back tagged PROLOG, EPILOG, GLUE or GLUE_SAME_LINE. Repeated includes of one file get
 * distinct names built with ARTIFICIAL_SUFFIX.
 */
package com.meltatra.ias.tools.forte.compile;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;

import org.netbeans.modules.j2ee.server.web.JspSourceMapper;

/**
 * The map, file names and primary name are serialized with the object, while converter, reader and
 * the per-file cache are transient; the cache is rebuilt lazily by getPrivateMaps after
 * deserialization.
 */
public class TomcatSourceMapper
        implements JspSourceMapper, Serializable {

    /**
     * When set, a JSP-to-Java lookup may move on to the next entry if that entry is dynamic and
     * maps back to the same JSP line; see findRangeOfPosition.
     */
    private static final boolean findDynamicRange = true;

    /**
     * Turns each file name parsed from a begin comment into the name stored in the map; it is only
     * used while readAll runs, and when it is null adjustJspFileName keeps names as parsed.
     */
    private transient NameConverter converter;

    /**
     * Artificial suffix is appended to generate unique .jsp file names for
     * repeatable includes, for example
     * from
     * "path_to_jsp_context/audition.jsp"
     * include
     * "path_to_jsp_context/news.jsp"
     * include
     * "path_to_jsp_context/audition.jsp"
     * In such case we want to generate unique file names for two physically
     * different audition.jsp files.
     */
    public static final String ARTIFICIAL_SUFFIX = ".:\\/,.";

    private final static boolean debug = false;

    private final static boolean verbose = true;

    /** Java range stops on the line before the end comment. */
    private final static boolean haveOneOffBug = true;

    /** Number of map entries */
    private int size = 0;

    /** Current maximum allowed the number of map entries */
    private int MAX_SIZE = 500;

    /** This sourceMapper is ready to do the source mapping */
    private boolean ready = false;

    /**
     * Held only during init: readAll reads it to the end, then init closes it and drops the
     * reference.
     */
    private transient Reader reader = null;

    /**
     * First index into map and into the per-file maps: row 0 holds JSP ranges and row 1 holds Java
     * ranges, and entries with the same second index describe the same mapped block.
     */
    private final static int JSP_CODE = 0;
    private final static int JAVA_CODE = 1;

    /** 0 index of map is JSP mapping 1 index of map is Java mapping */
    private Range[][] map;

    /**
     * Maps each stored file name to itself, so every later begin comment for that name reuses the
     * first string instance; names of repeated includes carry ARTIFICIAL_SUFFIX, and the entry
     * count tells hasIncludeFiles whether more than one file was seen.
     */
    private Map fileNames = new Hashtable(5);

    /** File name of primary .jsp file. */
    private String primaryJspFileName;

    /** File -> map cache */
    private transient Hashtable privateMaps;

    private transient String currentDir;

    private int debugLine = -1;

    /**
     * Type tags given to results that fall outside mapped blocks; isDynamicType compares them by
     * reference, which matches because results are tagged with these same constants.
     */
    private final static String PROLOG = ":START:";
    private final static String EPILOG = ":END:";
    private final static String GLUE = ":GLUE:";
    private final static String GLUE_SAME_LINE = ":GLUE_SAME_LINE:";
    /**
     * Returned as the file name for a page that has no begin comments.
     */
    private final static String EMPTY_JSP_FILE_NAME = "@@@EMPTY@@@";
    /**
     * Java line that mangle returns for an empty page.
     */
    private final static int    EMPTY_JAVA_LINE = 33;
    /**
     * True until readAll meets the first begin comment; while it stays true, most lookups return
     * fixed values without touching map.
     */
    private boolean isEmptyJspPage = true;

    static class Position implements Serializable {

        int line = 1;
        int column = 1;
        String fileName = "";
        String type = PROLOG;


        Position() {
        }

        Position(Position source) {
            this(source.line,source.column,source.fileName,source.type);
        }

        Position(int line, int column) {
            this.line = line;
            this.column = column;
        }

        Position(int line, int column, String fileName, String type) {
            this.line = line;
            this.column = column;
            this.fileName = fileName;
            this.type = type;
        }

        /**
         * Inclusive ordering: true when this position is at or ahead of other, so a position
         * counts as before itself; sort and sanityCheck rely on this to leave equal starts in
         * place.
         */
        boolean before(Position other) {
            return (line < other.line) || (line == other.line && column <= other.column);
        }

        /** Equality for hash table */
        public boolean equals(Object o) {

            if (!(o instanceof Position))
                return false;

            Position other = (Position) o;

            // File name and type are compared by reference; names stored by readAll come from the
            // fileNames table and tags come from shared constants, so equal names taken from the
            // map share one instance.
            return (other == this ||
                    (line == other.line && column == other.column &&
                    type == other.type && fileName == other.fileName)
                   );
        }

        public String toString() {
            return "[" + fileName + ":" + type + "-" + line + "." + column + "]";
        }

        private static final long serialVersionUID = -143684026717085250L;
    }

    /** Range of codes in JSP and Java */
    static class Range implements Serializable {

        /**
         * Bounds of one block, both inclusive; every constructor builds its own Position copies,
         * so changing a returned Range never changes the positions it was built from.
         */
        Position start;
        Position stop;
        /**
         * Set for blocks whose begin comment carried the HTML prefix; toString marks them with +++
         * instead of ---.
         */
        boolean htmlCode;

        Range() {
            start = new Position();
            stop = new Position();
        }

        /**
         * A single-point range: start and stop are separate copies of one position, and mapRange
         * treats such a range as a point.
         */
        Range(Position source) {
            this(source, source);
        }

        Range(Position start, Position stop) {
            this.start = new Position(start);
            this.stop = new Position(stop);
        }

        Range(Range other) {
            this.start = new Position(other.start);
            this.stop = new Position(other.stop);
            htmlCode = other.htmlCode;
        }

        Position getStart() { return start; }
        Position getStop() { return stop; }

        public String toString() {
            return "'" + start.fileName + "' " +
                "[(" + start.line + "," + start.column +
                    (htmlCode ? ") +++ (" : ") --- (") +
                stop.line + "," + stop.column + ")] " + start.type;
        }

        private static final long serialVersionUID = -4237269746376603367L;
    }

    /**
     * Leaves the mapper unready and without a map; because isEmptyJspPage starts true, mangle,
     * unmangle and getJavaLineType answer as for an empty page, while size() throws.
     */
    public TomcatSourceMapper() {
    }

    /**
     * Reads and indexes the whole mapping at once; the converter must be non-null, and init
     * rejects a null reader.
     */
    public TomcatSourceMapper(Reader reader, NameConverter converter) throws IOException {

        if (null == converter) {
            throw new IllegalArgumentException("null == converter");
        }

        this.converter = converter;

        init(reader);
    }

    /**
     * Creates the per-file cache on first use, which also covers an instance restored by
     * deserialization, where the transient field is null.
     */
    private Hashtable getPrivateMaps() {
        if (null == privateMaps) {
            privateMaps = new Hashtable(11);
        }
        return privateMaps;
    }

    /**
    * Initialize this source mapper by reading the JSP to Java mapping
    * from the reader.
    */
    private void init(Reader reader) throws IOException {

        if (null == reader) {
            throw new IllegalArgumentException("null == reader");
        }

        // The order matters: readAll fills map and runs sanityCheck and postprocess, compress then
        // trims the arrays to size, and ready is set only afterwards, so no lookup sees a
        // half-built map.
        size = 0;
        this.reader = reader;
        readAll();
        // release unnecessary resources
        compress();
        this.reader.close();
        ready = true;
        this.reader = null;
    }

    /**
     * With no stored name, returns EMPTY_JSP_FILE_NAME for an empty page and null otherwise;
     * readAll relies on that null to make the first parsed file the primary page.
     */
    public String getPrimaryJspFileName() {
        if (null != primaryJspFileName) {
            return primaryJspFileName;
        }
        if (isEmpty()) {
            return EMPTY_JSP_FILE_NAME;
        }
        return null;
    }

    public void setPrimaryJspFileName(String v) {
        primaryJspFileName = v;
    }

    // For sent variable java position convert to jsp position;
    Range javaToJsp(String jspFile, Range range) {
        return mapRange(jspFile, JAVA_CODE, range, JSP_CODE);
    }

    /**
     * Maps a single Java position; the result is the whole target range found for it, or a tagged
     * marker range, not a single point.
     */
    Range javaToJsp(String jspFile, Position position) {
        Range range = new Range(position);
        return mapRange(jspFile, JAVA_CODE, range, JSP_CODE);
    }

    /**
     * Lists only the first size entries, pairing each JSP range with its Java range on one line.
     */
    public String toString() {
        String s = getClass().getName() + '\t' + "source" + '\t' + "target" + '\n';
        for (int i = 0; i < size; i++)
            s += '\t' + map[JSP_CODE][i].toString() + '\t' + map[JAVA_CODE][i].toString() + '\n';
        return s;
    }

    /**
    * Map a JSP range to the corresponding Java range.
    */
    Range jspToJava(String jspFile, Range range) {
        return mapRange(jspFile, JSP_CODE, range, JAVA_CODE);
    }

    /**
    * Number of map entries; 1 for an empty page.
    */
    public int size() {
        // An empty page counts as one entry even though size is 0.
        if (!ready) {
            throw new IllegalArgumentException("SourceMapper: Not ready");
        }
        return isEmpty()? 1 : size;
    }

    // For sent variable jsp position convert to java position;
    Range jspToJava(String jspFile, Position position) {
        Range range = new Range(position);
        return mapRange(jspFile, JSP_CODE, range, JAVA_CODE);
    }

    /**
     * An IOException thrown by the converter leaves readAll's loop and ends parsing at that line.
     */
    private String adjustJspFileName(String jspFileName) throws IOException {

        String result = jspFileName;
        if (null != converter) {
            result = converter.convert(jspFileName);
        }
        return result;
    }

    public boolean isEmpty() {
        return isEmptyJspPage;
    }

    /**
     * Parses the generated Java text line by line. Each trimmed line that starts with the begin
     * marker, after an optional HTML prefix, yields one JSP range from its from and to pairs, plus
     * one Java range covering the lines up to the matching end line. Entries are stored in the
     * order the comments appear, which is why the Java side comes out sorted.
     */
    private synchronized void readAll() {
        // Mapping line of Jsp to line of java source code. read it from reader
        final String  SSTART   = "// begin [file=\"/";
        final int     LSTART   = SSTART.length();
        final String  SEND     = "// end";
        final int     LEND     = SEND.length();
        final String  SFROM    = "from=(";
        final int     LFROM    = SFROM.length();
        final String  STO      = ";to=(";
        final int     LTO      = STO.length();
        final String  SHTML    = "// HTML ";
        final int     LHTML    = SHTML.length();
        boolean       htmlCode = false;
        // Java ranges begin on the line after the begin comment, so this offset is added to the
        // reader's count of lines read.
        final int     l        = 1;            // Line offset
        boolean       addFakeRange  = false;
        // Holds the last repeat counter stored for each full begin comment text, so an identical
        // begin comment seen again can be given the next counter.
        Hashtable     sameComment      = new Hashtable();
        // Chain of file names from the outer page to the file of the latest begin comment; it
        // tells a new include apart from a return to the including file.
        Stack         parentStack      = new Stack();
        // Counter in force for the file on top of the stack; further blocks of that same file
        // reuse it.
        int           repeatCounterValue = 1;

        // Every slot gets a fresh Range up front, because parsing writes directly into the fields
        // of map[..][size].
        map = new Range[2][MAX_SIZE];

        for (int i = 0; i < MAX_SIZE; i++) {
            map[JSP_CODE][i] = new Range();
            map[JAVA_CODE][i] = new Range();
        }

        try {
            LineNumberReader lineReader = new LineNumberReader(reader);

            read_all:
            for(;;) {

                String s = lineReader.readLine();

                if (null == s) {
                    break;
                }

                String startComment = s.trim();

                // remove '// HTML ' prefix
                if (startComment.startsWith(SHTML))
                    {
                        htmlCode = true;
                        startComment = startComment.substring(LHTML);
                    }
                else
                    htmlCode = false;

                if (startComment.startsWith(SSTART))
                    {

                        // This is a JspPage: it contains at least one mapped range
                        this.isEmptyJspPage = false;

                        // The name runs from just after the begin marker to one character before
                        // the first ';', which drops the closing quote; because the marker ends in
                        // '/', the parsed name has no leading slash.
                        int beg = LSTART, end;
                        // A begin line without ';' is skipped, but it has already marked the page
                        // as non-empty.
                        if ((end = startComment.indexOf(';', beg)) < 0)
                            continue;

                        String file = startComment.substring(beg, end - 1);
                        file = adjustJspFileName(file);

                        // Appends repeat counter suffix to filename
                        Integer get = (Integer) sameComment.get(startComment);
                        int repeatCounter = 1;
                        if (null != get) {
                            repeatCounter = get.intValue();
                        }

                        // The first file goes on the stack. A later file that differs from the top
                        // is either a return to the file below it, in which case the top is popped
                        // and stays popped, or a new include, in which case the old top is
                        // restored and the file is pushed. A new include whose exact begin text
                        // was seen before, and which is not the primary page, gets the stored
                        // counter plus one. For example, when page a includes b twice, the second
                        // block of b finds 1 in sameComment and is stored as b plus
                        // ARTIFICIAL_SUFFIX plus 2.
                        if ( parentStack.empty() ) {
                            parentStack.push(file);
                        } else {

                            String parent = (String) parentStack.peek();
                            if ( !file.equals(parent) ) {

                                parentStack.pop();
                                if ( parentStack.empty() || !file.equals(parentStack.peek()) ) {

                                    // second or third include
                                    parentStack.push(parent);
                                    parentStack.push(file);

                                    // Repetable include? Compare with primary jsp file name.
                                    if ( null != get && null != getPrimaryJspFileName() &&
                                        !getPrimaryJspFileName().equals(file) ) {
                                        repeatCounter = get.intValue() + 1;
                                    }
                                }
                                // Remembers the counter so that later blocks of this file,
                                // arriving while it is still on top, get the same suffix.
                                repeatCounterValue = repeatCounter;

                            } else {
                                // previous include
                                repeatCounter = repeatCounterValue;
                            }
                        }

                        // A counter of 1 keeps the plain name.
                        if (repeatCounter > 1) {
                            file = file + ARTIFICIAL_SUFFIX + repeatCounter;
                        }

                        Object existing = fileNames.get(file);
                        if (null == existing) {
                            fileNames.put(file, file);
                        } else {
                            file = (String) existing;
                        }

                        // The file of the first parsed begin comment, with any suffix, becomes the
                        // primary page.
                        if (null == getPrimaryJspFileName()) {
                            setPrimaryJspFileName(file);
                        }

                        if (size >= map[JSP_CODE].length) {
                            realloc();
                        }

                        map[JSP_CODE][size].start.fileName = file;
                        map[JSP_CODE][size].stop.fileName  = file;

                        // Skipping past the ';' and the five letters of from= puts beg on the '(',
                        // which is why the number is cut from beg + 1.
                        beg = end + LFROM;
                        // An incomplete from or to part leaves this slot half written; since size
                        // is not advanced, the next begin comment overwrites it.
                        if ( (end = startComment.indexOf(',', beg)) < 0 )
                            continue;

                        String number = startComment.substring(beg + 1, end);
                        map[JSP_CODE][size].start.line = 1 + Integer.parseInt(number);
                        map[JAVA_CODE][size].start.line = lineReader.getLineNumber() + l;

                        beg = end + 1;
                        if ( (end = startComment.indexOf(')', beg)) < 0 )
                            continue;

                        number = startComment.substring(beg, end);
                        map[JSP_CODE][size].start.column = 1 + Integer.parseInt(number);
                        map[JAVA_CODE][size].start.column = 1;

                        // As with from, skipping the ')' and ';to=' puts beg on the '('.
                        beg = end + LTO;
                        if ( (end = startComment.indexOf(',', beg)) < 0 )
                            continue;

                        number  = startComment.substring(beg + 1, end);
                        map[JSP_CODE][size].stop.line = 1 + Integer.parseInt(number);

                        beg = end + 1;
                        if ( (end = startComment.indexOf(')', beg)) < 0 )
                            continue;

                        number = startComment.substring(beg, end);
                        map[JSP_CODE][size].stop.column = 1 + Integer.parseInt(number);

                        // Non-HTML blocks get the empty type, which isDynamicType counts as
                        // dynamic; HTML blocks get MappedCharData, which it does not.
                        String type = htmlCode ? "MappedCharData" : "";
                        map[JSP_CODE][size].start.type = type;
                        map[JSP_CODE][size].stop.type  = type;
                        map[JAVA_CODE][size].start.type = type;
                        map[JAVA_CODE][size].stop.type  = type;

                        // Two begin comments at the same JSP start position share one slot: the
                        // new entry overwrites the previous one unless the new range is empty.
                        boolean sameStart = false;
                        // After the decrement, the Java stop, stop column and HTML flag written
                        // below land in the earlier slot, so that entry keeps its own JSP range
                        // and Java start but ends where this block ends; the values just parsed
                        // stay in the next slot until they are overwritten. If this block turns
                        // out empty, sameStart restores size and the earlier entry is left as it
                        // was.
                        if ( size > 0 &&
                             map[JSP_CODE][size].start.line ==
                             map[JSP_CODE][size - 1].start.line &&
                             map[JSP_CODE][size].start.column ==
                             map[JSP_CODE][size - 1].start.column &&
                             map[JSP_CODE][size].start.fileName.equals(map[JSP_CODE][size - 1].start.fileName)
                           ) {
                            --size;
                            sameStart = true;
                        }

                        // Line number of the begin comment, used to tell whether any Java line
                        // lies before the matching end line.
                        int startLineNumber = lineReader.getLineNumber();

                        for(;;)
                            {

                                if (size >= map[JSP_CODE].length)
                                    {
                                        realloc();
                                    }

                                s = lineReader.readLine();

                                if (null == s)
                                    break;

                                String endComment = s.trim();

                                // Only a line that trims to exactly the end marker closes the
                                // block; any begin comments inside the block are consumed here and
                                // are not parsed as entries.
                                if (endComment.equals(SEND))
                                    break;

                            }

                        // Reaching the end of input inside a block stops parsing, and that open
                        // block is not counted.
                        if (null == s)
                            break read_all;

                        // Skip empty ranges where the end comment directly
                        // follows the begin comment.
                        if (lineReader.getLineNumber() != startLineNumber + l)
                            {

                                if (haveOneOffBug)
                                    map[JAVA_CODE][size].stop.line = lineReader.getLineNumber() - 1;
                                else
                                    map[JAVA_CODE][size].stop.line = lineReader.getLineNumber();

                                // The stop column is the untrimmed length of the end comment line,
                                // indentation included.
                                map[JAVA_CODE][size].stop.column = s.length();

                                map[JAVA_CODE][size].htmlCode = htmlCode;
                                map[JSP_CODE][size].htmlCode = htmlCode;
                                // Only counted blocks record their counter, so an empty block does
                                // not make a later identical begin comment look repeated.
                                sameComment.put(startComment, new Integer(repeatCounter));

                                size++;
                            }
                        else if (sameStart)
                            size++;

                    }  /* end >> if (startComment.startsWith(SSTART))  */

            }  /* end for >>    read_all: for(;;)  */

        } catch  (IOException exception) {
            // Entries read before the exception are kept and are still checked below.
            exception.printStackTrace();
        }

        if (null == getPrimaryJspFileName()) {
        }

        // sanityCheck throws an Error if the Java starts are out of order or if a non-empty page
        // lacks a primary name.
        sanityCheck();
        postprocess();
    }

    /**
     * Move the Java start line of each TagBegin range one line down.
     */
    private void postprocess() {

        for (int i = 0; i < size - 1; i++) {

            String type = map[JAVA_CODE][i].start.type;
            if ("TagBegin".equals(type)) {
                map[JAVA_CODE][i].start.line++;
            }
        }
    }

    private void sanityCheck() {

        // Assure that map[JAVA_CODE] is sorted
        for (int i = 0; i < size - 1; i++) {
            // Because before is inclusive, equal starts pass and only a strictly earlier successor
            // fails; the first and last entry checks in findRangeOfPosition depend on this order.
            if (!map[JAVA_CODE][i].start.before(map[JAVA_CODE][i + 1].start)) {
                throw new Error("FATAL ERROR: JAVA_CODE " +
                                "index is not sorted: i=" + i);
            }
        }

        if (!isEmpty() && null == getPrimaryJspFileName()) {
            throw new Error("FATAL ERROR: null == getPrimaryJspFileName()");
        }
    }

    /**
     * This is actually the same as mangle(null,line).
     * null is interpreted as current primary jsp file.
     */
    public int mangle(int line) {
        return mangle((String) null, line, 1);
    }

    public int mangle(int line, int col) {
        return mangle((String) null, line, col);
    }

    /** Return the starting line number in the Java file corresponding
     * to the supplied line number in the JSP file.
     *
     * @param jspFileName name of the jsp file containing line
     * @param line the line number in the JSP file
     * @return the corresponding line number in the Java file
     */
    public int mangle(String jspFileName, int line) {
        return mangle(jspFileName, line, 1);
    }

    public synchronized int mangle(String jspFileName, int line, int col) {

        if (isEmpty()) {
            return EMPTY_JAVA_LINE;
        }

        if (null == jspFileName) {
            jspFileName = primaryJspFileName;
        }

        Range result =  jspToJava(jspFileName, new Position(line, col));

        int res = result.start.line;

        return res;
    }

    public int unmangle(int line) {
        return unmangle(line, 1);
    }

    public int unmangle(int line, int col) {
        return unmangle(null, line, col);
    }

    /**
     * Java positions are always looked up in the whole map, whatever jspFileName is; the answer is
     * the JSP start line of the matching range, or 1 for an empty page.
     */
    public synchronized int unmangle(String jspFileName, int line, int col) {

        if (isEmpty()) {
            return 1;
        }

        Range result = javaToJsp(jspFileName, new Position(line, col));
        int res = result.start.line;

        return res;
    }

    /**
     * The type is PROLOG, EPILOG, GLUE or GLUE_SAME_LINE for positions outside mapped blocks, and
     * otherwise the tag readAll gave the matched entry: empty or MappedCharData.
     */
    public String getJavaLineType(int line, int col) {

        if (isEmpty()) {
            return PROLOG;
        }

        Range result =  findRangeOfPosition(getPrimaryJspFileName(), JAVA_CODE,
                                            new Position(line, col), JSP_CODE);

        return result.start.type;
    }

    /** Return the jsp file name corresponding to the given java position.
     * @param line Java line number
     * @param col Java column number
     * @return real jsp file name
     */
    public String getJspFileName(int line, int col) throws IOException {

        if (isEmpty()) {
            return EMPTY_JSP_FILE_NAME;
        }

        // The matched file name may carry a repeat suffix, which is cut off so the caller gets the
        // name of the real file; PROLOG and EPILOG results carry the primary name.
        Range r = javaToJsp(null, new Position(line, col));
        String jspFileName = getRealJspFileName(r.start.fileName);

        return jspFileName;
    }

     /**
      * False for names built for repeated includes, because those contain ARTIFICIAL_SUFFIX; a
      * null name is rejected.
      */
     public boolean isProperJspFileName(String name) {

         if (null == name) {
             throw new IllegalArgumentException("null == name");
         }
         // Artificial file name contains unique symbols that are not allowed
         // for user defined file names.
         return name.indexOf(ARTIFICIAL_SUFFIX) < 0;
     }

     /** Convert artificial jsp file name to real one. */
     private String getRealJspFileName(String name) {

         String original = name;
         // Keeps only the text before the suffix, so a stored b plus suffix plus 2 becomes b; a
         // suffix found at index 0 leaves the name unchanged.
         int i = name.indexOf(ARTIFICIAL_SUFFIX);

         if (i > 0) {
             name = name.substring(0, i);
         }

         return name;
     }

     /**
      * Dynamic means any type other than the four marker tags and anything containing CharData, so
      * readAll's empty type for non-HTML blocks counts as dynamic.
      */
     private boolean isDynamicType(String type) {

         return PROLOG != type && EPILOG != type && GLUE != type &&
             GLUE_SAME_LINE != type && type.indexOf("CharData") < 0;
     }

    /*
     * Returns whether the given Java position maps to dynamic code of the JSP page.
    */
    public boolean isJavaCodeInJspPage(int line, int col) {

        if (isEmpty()) {
            return false;
        }

        String type = getJavaLineType(line, col);
        return isDynamicType(type);
    }

    /**
     * Maps each end of the source range separately. A single point returns its target range as
     * found. Otherwise the result starts at the start of the first lookup and stops at whichever
     * target stop comes later; for example, lookups whose targets end at Java (12,5) and (20,3)
     * give a stop of (20,3).
     */
    private synchronized Range mapRange(String jspFileName, int inCode,
                                        Range source, int outCode) {

        if (!ready) {
            throw new IllegalArgumentException("SourceMapper: not ready yet");
        }

        // Rejects any range whose stop precedes its start, comparing line first and then column.
        if (! (source.stop.line >= source.start.line &&
               (source.start.line != source.stop.line ||
                source.stop.column >= source.start.column))) {
            throw new IllegalArgumentException("Illegal source Range" + source);
        }

        // Map the start position of the range
        Range startRange = findRangeOfPosition(jspFileName, inCode, source.start,  outCode);

        // If the range is just a single position, return its mapping
        if (source.start.line == source.stop.line &&
            source.start.column == source.stop.column) {

            return startRange;
        }

        Range result = new Range();

        result.start.line = startRange.start.line;
        result.start.column = startRange.start.column;
        result.start.fileName = startRange.start.fileName;
        result.start.type     = startRange.start.type;

        Range stopRange = findRangeOfPosition(jspFileName, inCode, source.stop, outCode);

        if (startRange.stop.line <= stopRange.stop.line &&
            (startRange.stop.line != stopRange.stop.line ||
             startRange.stop.column <= stopRange.stop.column)) {
            result.stop.line = stopRange.stop.line;
            result.stop.column = stopRange.stop.column;
            result.stop.fileName = stopRange.stop.fileName;
            result.stop.type = stopRange.stop.type;
        } else {
            result.stop.line = startRange.stop.line;
            result.stop.column = startRange.stop.column;
            result.stop.fileName = startRange.stop.fileName;
            result.stop.type = startRange.stop.type;
        }

        return result;
    }

    /**
     * Returns the table itself, so changes made by a caller show up in hasIncludeFiles.
     */
    public Map getFileNames() {
        if (null == fileNames) {
            throw new IllegalArgumentException("null == fileNames");
        }
        return fileNames;
    }

    /**
     * A single name means only the primary page; repeated includes count as extra names because of
     * their suffix.
     */
    public boolean hasIncludeFiles() {
        // primary + include
        return getFileNames().size() > 1;
    }

    /**
    * Sort items in the map by JSP start position, keeping the Java entries
    * paired with their JSP entries.
    */
    private void sort(Range theMap[][]) {

        if (null == theMap) {
            throw new IllegalArgumentException("null == theMap");
        }

        int nrange_min = 0;
        int nrange_max = theMap[JSP_CODE].length;

        // Insertion sort over the whole array, so every slot must be filled; each swap is applied
        // to both rows so every JSP entry keeps its Java partner, and entries with equal starts
        // keep their order because before is inclusive.
        for (int i = nrange_min; i < nrange_max; i++)
            for (int j = i; j > 0 &&
                     !(theMap[JSP_CODE][j - 1]).start.before(theMap[JSP_CODE][j].start);
                 j--) {

                Range R = theMap[JSP_CODE][j];
                theMap[JSP_CODE][j] = theMap[JSP_CODE][j - 1];
                theMap[JSP_CODE][j - 1] = R;

                R = theMap[JAVA_CODE][j];
                theMap[JAVA_CODE][j] = theMap[JAVA_CODE][j - 1];
                theMap[JAVA_CODE][j - 1] = R;
            }
    }


    /**
     * Builds, once per name, a JSP-sorted table of only that file's entries; the Range objects are
     * shared with map rather than copied, so edits made here also change map.
     */
    private Range[][] getMap(String jspFileName) {

        if (null == jspFileName) {
            throw new IllegalArgumentException("null == jspFileName");
        }

        Range[][] mymap = (Range[][]) getPrivateMaps().get(jspFileName);

        if (null != mymap) {
            // First range of the file starts at column 1
            if ( mymap.length > 0 && mymap[JSP_CODE].length > 0 ){
                // Forcing column 1 on the first entry lets any position on its start line count as
                // inside the block rather than PROLOG; it is applied again on every cache hit.
                mymap[JSP_CODE][0].start.column = 1;
            }
            return mymap;
        }

        int newSize = 0;

        for (int i = 0; i < size; i++) {
            if (jspFileName.equals(map[JSP_CODE][i].start.fileName)) {
                newSize++;
            }
        }

        // With no match, the name is retried with its leading slash removed or added; the
        // counting, the copy and the cache key then all use the spelling that matched.
        if (0 == newSize) {
            String origJspFileName = jspFileName;
            // Retry with the leading slash removed or added
            if ('/' == jspFileName.charAt(0)) {
                jspFileName = jspFileName.substring(1);
            } else {
                jspFileName = "/" + jspFileName;
            }

            for (int i = 0; i < size; i++) {
                if (jspFileName.equals(map[JSP_CODE][i].start.fileName)) {
                    newSize++;
                }
            }
        }

        // A file with no entries under either spelling raises an exception rather than giving a
        // PROLOG result.
        if (0 == newSize) {
            throw new IllegalArgumentException("No mappings found for jspFileName=" + jspFileName);
        }

        mymap = new Range[2][newSize];
        for (int i = 0, index = 0; i < size; i++) {
            if (jspFileName.equals(map[JSP_CODE][i].start.fileName)) {
                mymap[JSP_CODE][index] = map[JSP_CODE][i];
                mymap[JAVA_CODE][index] = map[JAVA_CODE][i];
                index++;
            }
        }

        // Order the entries by JSP position
        sort(mymap);

        getPrivateMaps().put(jspFileName, mymap);

        // First range of the file starts at column 1
        if ( mymap.length > 0 && mymap[JSP_CODE].length > 0 ){
            mymap[JSP_CODE][0].start.column = 1;
        }

        return mymap;
    }

    /**
    * Find the index of the range in the map of the given jsp file whose stop
    * position is at or after the given position.
    * @param jspFileName jsp file name
    * @param position JSP position
    * @return int position index in map
    */
    private int findPositionIndexOfJspFile(String jspFileName, Position position) {

        if (null == jspFileName) {
            throw new IllegalArgumentException("null == jspFileName");
        }

        if (null == position) {
            throw new IllegalArgumentException("null == position");
        }

        Range[][] mymap = getMap(jspFileName);

        return findPositionIndex(jspFileName, JSP_CODE, position, mymap, mymap[JSP_CODE].length);
    }

    /**
     * JSP lookups with a file name use that file's sorted table; all other lookups scan the global
     * map, which is ordered by Java start.
     */
    private int findPositionIndex(String jspFileName, int code, Position position) {

        if ( JSP_CODE == code && null != jspFileName ) {
            return findPositionIndexOfJspFile(jspFileName, position);
        } else {
            return findPositionIndex(jspFileName, code, position, map, size);
        }
    }

    /**
     * Linear scan for the first entry whose stop is at or after the position; if none of the first
     * theSize - 1 entries qualifies, the last index is returned without a check. A position in a
     * gap between two blocks therefore resolves to the later block.
     */
    private int findPositionIndex(String jspFileName, int code, Position position,
                                  Range[][] theMap, int theSize) {

        int first = 0;
        int last = theSize - 1;

        int line = position.line;
        int column = position.column;

        //Iteration over the all elements until  position after or equal or end of range.
        for (int index = first ; index < last; index++){

            int stopMapLine = theMap[code][index].stop.line;
            int stopMapColumn = theMap[code][index].stop.column;

            if (line < stopMapLine ||
                (stopMapLine == line && column <= stopMapColumn) ||
                index >= last
                ) { // The position is before or at the end of this range.

                int stopIndex = index;
                boolean hack = true;

                // When the position sits exactly on this entry's stop and the next entry starts at
                // that same point, the next entry wins: with entry 0 ending at (4,10) and entry 1
                // starting at (4,10), position (4,10) gives index 1.
                if ( hack && stopIndex < last) {
                    // If the start and stop position at the sama place, and
                    // not contained in the range, take the next one.
                    if ( stopMapLine == theMap[code][stopIndex + 1].start.line &&
                         stopMapColumn == theMap[code][stopIndex + 1].start.column &&
                         stopMapLine == line && stopMapColumn == column) {
                        stopIndex++;
                    }
                }

                return stopIndex; // position finded
            }
        }

        return last;
    }

    /**
    * Map a position from the code given by code to the code given by toCode,
    * relative to the range found for the position.
    * @param jspFileName jsp file name
    * @param code source code index
    * @param position source position
    * @param toCode target code index
    * @return Range of jsp or java position
    */
    private Range findRangeOfPosition(String jspFileName, int code, Position position, int toCode) {

        if ( null == position ) {
            throw new IllegalArgumentException("null == position");
        }

        Range result = new Range();
        int line = position.line, col = position.column;

        // Java lookups and unnamed JSP lookups use the global map; a named JSP lookup switches to
        // that file's table and its length.
        Range[][] theMap = map;
        int       theSize = size;

        if (JSP_CODE == code && null != jspFileName) {
            theMap = getMap(jspFileName);
            theSize = theMap[JSP_CODE].length;
        }

        if (0 == theSize ||
            line < theMap[code][0].start.line ||
            line == theMap[code][0].start.line &&
            col < theMap[code][0].start.column) {

            result.start.fileName = getPrimaryJspFileName();
            result.start.type = PROLOG;
            result.stop.fileName = result.start.fileName;
            result.stop.type = result.start.type;

            return result;
        }

        if (line > theMap[code][theSize - 1].stop.line) {
            result.start.line = line - theMap[code][theSize - 1].stop.line +
                theMap[toCode][theSize - 1].stop.line;
            result.start.column = col;
            result.start.fileName = getPrimaryJspFileName();
            result.start.type = EPILOG;

            result.stop.line = result.start.line;
            result.stop.column = result.start.column;
            result.stop.fileName = getPrimaryJspFileName();
            result.stop.type = EPILOG;

            return result;
        }

        // The column offset is carried over here: a source stop column of 10, a target stop column
        // of 4 and a query column of 15 give column 9 on the target stop line.
        if ((line == theMap[code][theSize - 1].stop.line &&
             col > theMap[code][theSize - 1].stop.column)) {
            // This is glue code, because Java code stop with ; and jsp code with %>
            result.start.line = theMap[toCode][theSize - 1].stop.line;
            result.start.column = col - theMap[code][theSize - 1].stop.column +
                theMap[toCode][theSize - 1].stop.column;
            result.start.fileName = getPrimaryJspFileName();
            result.start.type = EPILOG;

            result.stop.line = result.start.line;
            result.stop.column = result.start.column;
            result.stop.fileName = getPrimaryJspFileName();
            result.stop.type = EPILOG;

            return result;
        }

        // Select the range whose stop position is at or after line and column.
        int idx = findPositionIndex(jspFileName, code, position);

        // For JSP-to-Java lookups, when the chosen Java block is not dynamic but the next one is,
        // the next block is taken if its Java start maps back to the queried JSP line. The
        // unmangle call is a Java lookup, so it never enters this branch again.
        if (findDynamicRange && ((JSP_CODE == code) && (idx < theSize - 1))) {

            String myType = theMap[toCode][idx].start.type;
            boolean dynamic = isDynamicType(myType);

            if (!dynamic) {

                int dynamicIndex = idx + 1;
                myType = theMap[toCode][dynamicIndex].start.type;
                dynamic = isDynamicType(myType);

                if (dynamic) {

                    int backLine = unmangle(jspFileName,
                                            theMap[toCode][dynamicIndex].start.line,
                                            theMap[toCode][dynamicIndex].start.column
                                            );
                    if (backLine == line) {
                        idx = dynamicIndex;
                    }
                }
            }
        }

         // Thrown only when the index falls outside the table; the message reports the position
         // and the index.
         if (idx < 0 || idx >= theSize) {

             String sss = getClass().getName() + '\t' + "source" + '\t' + "target" +
                              "============================================" + '\n';
             for (int iii = 0; iii < theSize; iii++) {
                 sss += '\t' + theMap[JSP_CODE][iii].toString() + '\t' + theMap[JAVA_CODE][iii].toString() + '\n';
             }
             throw new IllegalArgumentException("Internal error: line/col not found:" + line + "/" + col + " idx=" + idx);
        }

        // When the position lies past the chosen entry's stop, the result is a GLUE point shifted
        // by the line distance from that stop, or a GLUE_SAME_LINE point shifted by the column
        // distance when the position is on the stop line.
        if (line > theMap[code][idx].stop.line ||
            (line == theMap[code][idx].stop.line && col > theMap[code][idx].stop.column)
            ) {

            if (theMap[code][idx].stop.line < line) {

                result.start.line = line - theMap[code][idx].stop.line + theMap[toCode][idx].stop.line;
                result.start.column = col;
                result.start.fileName = getPrimaryJspFileName();
                result.start.type = GLUE;

                result.stop.line = result.start.line;
                result.stop.column = result.start.column;
                result.stop.fileName = result.start.fileName;
                result.stop.type = result.start.type;

                // Glue code after a declaration maps to the first line.
                if (JAVA_CODE == code &&
                    theMap[code][idx].start.type.equals("Declaration")) {
                    result.start.line =  1;
                    result.start.column = 1;
                    result.stop.line = result.start.line;
                    result.stop.column = result.start.column;
                }
                return result;
            }

            result.start.line = theMap[toCode][idx].stop.line;
            int startColumn = theMap[toCode][idx].stop.column;
            int rangeColumn = col - theMap[code][idx].stop.column;
            result.start.column = startColumn + rangeColumn;
            result.start.fileName = getPrimaryJspFileName();
            result.start.type = GLUE_SAME_LINE;

            result.stop.line = result.start.line;
            result.stop.column = result.start.column;
            result.stop.fileName = result.start.fileName;
            result.stop.type = result.start.type;

            return result;
        }

        // Inside a block, the result starts out as a copy of the whole target range.
        result.start.line = theMap[toCode][idx].start.line;
        result.start.column = theMap[toCode][idx].start.column;
        result.start.fileName = theMap[toCode][idx].start.fileName;
        result.start.type = theMap[toCode][idx].start.type;

        result.stop.line = theMap[toCode][idx].stop.line;
        result.stop.column = theMap[toCode][idx].stop.column;
        result.stop.fileName = theMap[toCode][idx].stop.fileName;
        result.stop.type = theMap[toCode][idx].stop.type;

        // Line offsets are carried over only when the target spans at least as many lines as the
        // source; otherwise the target's start is returned unchanged.
        if ((theMap[toCode][idx].stop.line - theMap[toCode][idx].start.line) <
            (theMap[code][idx].stop.line - theMap[code][idx].start.line)) {
            // Target range is shorter than the source range.
            return result;
        }

        int addition = line - theMap[code][idx].start.line;
        if (addition > 0) {
            result.start.line += addition;
        }

        if (result.start.line > result.stop.line) {
            // Keep the start inside the target range.
            result.start.line = result.stop.line;
        }

        return result;
    }

    // Makes new reallocation of memory to the existing buffers
    private void realloc() {

        // Grows capacity by a fifth, for example from 500 to 600, keeping existing entries and
        // filling the new slots with fresh Ranges; MAX_SIZE then matches the new array length.
        int new_size = (int) (MAX_SIZE * 1.2);
        Range[][] newMap = new Range[2][new_size];

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < MAX_SIZE; j++) {
                newMap[i][j] = map[i][j];
            }
        }

        map = newMap;

        for (int i = MAX_SIZE; i < new_size; i++) {
            map[JSP_CODE][i] = new Range();
            map[JAVA_CODE][i] = new Range();
        }

        MAX_SIZE = new_size;
    }

    /**
    * Free all unnecessary memory
    */
    private void compress() {

        // Use optimized memory buffer sizes
        Range[][] newMap =new Range[2][size];

        // Afterwards both rows hold exactly size entries and MAX_SIZE equals size, so getMap and
        // toString see no spare slots; an empty page leaves rows of length zero.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < size; j++) {
                newMap[i][j] = map[i][j];
            }
        }

        // Make an assignment
        map = newMap;
        MAX_SIZE = size;
    }

    private static final long serialVersionUID = -3350248224506807258L;
}
