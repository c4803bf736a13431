/*
 * Builds a binary shortcut record in a fixed 1024-byte array and saves it to disk in one
 * constructor call. buildLink writes every section in reverse file order through the write and
 * writeBackward helpers, which prepend bytes and move the shared offset toward zero, so later
 * calls land earlier in the file. Offsets inside the location block are measured while building
 * and stored as differences. getRelativePath supplies the optional relative target path, mkpath
 * creates missing directories for the link, and writeFile saves only the filled tail of the array.
 */
package telrovel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class WindowsShortcut {
  /**
   * Output buffer filled from its end; its last byte is the last byte of the file.
   */
  private byte[] answer = new byte[1024];
  /**
   * Index of the first valid byte in answer: it starts at 1024 (empty) and only decreases, so
   * answer.length - offset is the number of bytes written so far.
   */
  private int offset = answer.length;
  /**
   * Scratch for the fixed constants; each block sets only the positions it then passes to write.
   */
  private byte[] buf = new byte[8];
  /**
   * Encoder target reused by write(String), reset after each string.
   */
  private ByteArrayOutputStream bytestream;


  //construct and write out link in single step
  public WindowsShortcut( String fulllinkpath,
                          String fulltargetpath,
                          String arguments,
                          String workingdirectory,
                          String iconfile)
    throws IOException {
    // The stream must exist before buildLink, since its string writes go through it.
    bytestream = new ByteArrayOutputStream(125);
    buildLink( fulltargetpath, arguments, workingdirectory,
               fulllinkpath, iconfile);
    File linkfile = new File(fulllinkpath);

    // Directories and the file are touched only after the whole record has been built, so an
    // exception in buildLink leaves nothing on disk.
    mkpath(linkfile);
    writeFile(linkfile);
  }

  // the link is built backwards, from the end of the file to its start
  private final void buildLink( String fulltargetpath,
                                String arguments,
                                String workingdirectory,
                                String fulllinkpath,
                                String iconfile)
    throws IOException {

    // terminating zero block
    buf[0] = (byte)0;
    // Because every write prepends, these four zero bytes become the last four of the file, and
    // each section below appears in the file before the one written before it.
    buf[1] = (byte)0;
    buf[2] = (byte)0;
    buf[3] = (byte)0;
    write(buf, 0, 4);


    //write out icon file name
    if (iconfile != null) {
      int iconfilelen = write(iconfile);
      // The two-byte length is written after the text, so it precedes it in the file; it counts
      // encoded bytes as returned by write(String), not characters, e.g. "abc" in a single-byte
      // charset gives 03 00 then the three bytes.
      writeBackward(iconfilelen, 2);
    }

    //write out arguments
    if (arguments != null) {
      int argumentslength = write(arguments);
      writeBackward(argumentslength, 2);
    }

    // write out do work path's length and string
    {
      if (workingdirectory != null) {
        int tplength = write(workingdirectory);
        writeBackward(tplength, 2);
      }
    }

    // write out path's length and string, relative to link
    File destf = new File(fulltargetpath);
    File linkf = new File(fulllinkpath);

    // The result is null when the two parent paths share no separator-ended prefix, "" for the
    // same directory, or a path such as "..\prog\bin".
    String rp = getRelativePath(linkf.getParent(), destf.getParent());
    if (rp != null) {
      if (rp.length() > 0) {
        // Example: rp "..\prog" and target "x.exe" give "..\prog\x.exe"; an empty rp yields just
        // "x.exe".
        rp = rp + File.separator + destf.getName();
      } else {
        rp = destf.getName();
      }
      int rplen = write(rp);
      writeBackward(rplen, 2);
    }

    // write out path's length and string
    int postfileoff = offset;
    {
      // postfileoff, taken just above, marks the end of the location block, so it must be captured
      // before these bytes are written.
      buf[0] = (byte)0;
      write(buf, 0, 1);

      // finalpathoff marks the last zero byte of the block; it is later stored as an offset from
      // the block start.
      int finalpathoff = offset;
      {
        buf[0] = (byte)0;
        write(buf, 0, 1);

        // The zero byte written just before this call follows the path in the file and terminates
        // it; the path has no length prefix.
        write(fulltargetpath);

        // localpathoff is the index where the path string starts.
        int localpathoff = offset;
        {
          buf[0] = (byte)0;
          write(buf, 0, 1);
        }

        buf[0] = (byte)0x10;
        buf[1] = (byte)0x00;
        buf[2] = (byte)0x00;
        buf[3] = (byte)0x00;
        write(buf, 0, 4);

        buf[0] = (byte)0;
        buf[1] = (byte)0;
        buf[2] = (byte)0;
        buf[3] = (byte)0;
        write(buf, 0, 4);

        buf[0] = (byte)0x03;
        buf[1] = (byte)0;
        buf[2] = (byte)0;
        buf[3] = (byte)0;
        write(buf, 0, 4);

        // Covers the bytes from this length field to the path start: 4 for the field itself, the
        // three 4-byte values and the zero byte; 17 in the example below.
        int voltablen = (localpathoff - offset) + 4;
        writeBackward(voltablen, 4);

        // 28 is the number of bytes still to be written before the block starts (three 4-byte
        // offsets, one zero word, three constant words), so fileinfooff is the block's start,
        // known before the offsets that depend on it are written.
        int fileinfooff = offset - 28;  //28 = MAGIC NUMBER
        {
          // Example: target "C:\a.exe" (8 bytes) and postfileoff P give finalpathoff P-1,
          // localpathoff P-10, voltablen 17, offset P-27 here and fileinfooff P-55, so this stores
          // 54, the next stores 45 and the last stores 55.
          int tmp = finalpathoff - fileinfooff;
          writeBackward(tmp, 4);

          buf[0] = (byte)0;
          buf[1] = (byte)0;
          buf[2] = (byte)0;
          buf[3] = (byte)0;
          write(buf, 0, 4);

          tmp = localpathoff - fileinfooff;
          writeBackward(tmp, 4);
        }

        buf[0] = (byte)0x1c;
        buf[1] = (byte)0x00;
        buf[2] = (byte)0x00;
        buf[3] = (byte)0x00;
        write(buf, 0, 4);  //MAGIC NUMBER

        buf[0] = (byte)0x01;
        buf[1] = (byte)0x00;
        buf[2] = (byte)0x00;
        buf[3] = (byte)0x00;
        write(buf, 0, 4);  //MAGIC NUMBER

        buf[0] = (byte)0x1c;
        buf[1] = (byte)0x00;
        buf[2] = (byte)0x00;
        buf[3] = (byte)0x00;
        write(buf, 0, 4);  //MAGIC NUMBER

        {
          // Total block length, 55 in the example above; written last, so it is the block's first
          // field.
          int tmp = postfileoff - fileinfooff;
          writeBackward(tmp, 4);
        }
      }

      buf[0] = (byte)0x00;
      buf[1] = (byte)0x00;
      buf[2] = (byte)0x00;
      buf[3] = (byte)0x00;
      buf[4] = (byte)0x00;
      buf[5] = (byte)0x00;
      buf[6] = (byte)0x00;
      buf[7] = (byte)0x00;
      // These 8 bytes precede the block in the file and are not counted in its length.
      write(buf, 0, 8);
    }

    //write out mystery bytes
    buf[0] = (byte)0x00;
    buf[1] = (byte)0x00;
    buf[2] = (byte)0x00;
    buf[3] = (byte)0x00;
    write(buf, 0, 4);

    buf[0] = (byte)0x01;
    buf[1] = (byte)0x00;
    buf[2] = (byte)0x00;
    buf[3] = (byte)0x00;
    write(buf, 0, 4);

    buf[0] = (byte)0x00;
    buf[1] = (byte)0x00;
    buf[2] = (byte)0x00;
    buf[3] = (byte)0x00;
    write(buf, 0, 4);

    // File.length() returns 0 when the target does not exist; the cast keeps only the low 32 bits.
    int filelen = (int)destf.length();
    writeBackward(filelen, 4);

    buf[0] = (byte)0;
    buf[1] = (byte)0;
    buf[2] = (byte)0;
    buf[3] = (byte)0;
    buf[4] = (byte)0;
    buf[5] = (byte)0;
    buf[6] = (byte)0;
    buf[7] = (byte)0;
    write(buf, 0, 8);

    write(buf, 0, 8);

    write(buf, 0, 8);

    buf[0] = (byte)0x20;
    buf[1] = (byte)0x00;
    buf[2] = (byte)0x00;
    buf[3] = (byte)0x00;
    write(buf, 0, 4);

    // write out LinkFlags
    {
      // Each bit must match a section written above: bit 3 only when rp was written, bits 4 to 6
      // when the working directory, arguments or icon strings were.
      int flags = 0;

      flags += (1 << 1);  //we always have a Link Target ID

      if (rp != null)
        flags += (1 << 3);

      if (workingdirectory != null)
        flags += (1 << 4);

      if (arguments != null)
        flags += (1 << 5);

      if (iconfile != null)
        flags += (1 << 6);

      // Example: rp non-null and only arguments given yields 2 + 8 + 32 = 42, stored as 2A 00 00
      // 00.
      writeBackward(flags, 4);
    }

    //write out mystery bytes to end
    buf[0] = (byte)0xc0;
    buf[1] = (byte)0;
    buf[2] = (byte)0;
    buf[3] = (byte)0;
    buf[4] = (byte)0;
    buf[5] = (byte)0;
    buf[6] = (byte)0;
    buf[7] = (byte)0x46;
    write(buf, 0, 8);

    buf[0] = (byte)0x01;
    buf[1] = (byte)0x14;
    buf[2] = (byte)0x02;
    buf[3] = (byte)0;
    buf[4] = (byte)0;
    buf[5] = (byte)0;
    buf[6] = (byte)0;
    buf[7] = (byte)0;
    write(buf, 0, 8);

    // Last write of the build, so these become the first four bytes of the file.
    buf[0] = (byte)0x4c;
    buf[1] = (byte)0;
    buf[2] = (byte)0;
    buf[3] = (byte)0;
    write(buf, 0, 4);

    bytestream.close();
  }

  /**
   * Prepends source[srcoffset..srcoffset+length) directly before the current data. When fewer than
   * length bytes remain, only the trailing bytes that fit are copied: offset 3 and length 5 give
   * newoffset -2, so source[srcoffset+2..srcoffset+4] land in answer[0..2] and 3 is returned.
   */
  private final int write(byte[] source, int srcoffset, int length) {
    int newoffset = offset - length;
    if (newoffset < 0) {
      length += newoffset;
      srcoffset -= newoffset;
      newoffset = 0;
    }
    for (int i = newoffset, j = srcoffset; j < srcoffset + length; i++, j++)
      answer[i] = source[j];
    offset = newoffset;
    return length;
  }

  /**
   * Encodes with the platform default charset; closing the writer flushes its bytes into
   * bytestream, and reset clears them for the next call. Returns the number of bytes prepended,
   * which callers use as the length prefix.
   */
  private final int write(String text) throws IOException {
    OutputStreamWriter writeout = new OutputStreamWriter(bytestream);
    writeout.write(text, 0, text.length());
    writeout.close();
    byte[] bytes = bytestream.toByteArray();
    bytestream.reset();
    return write(bytes, 0, bytes.length);
  }

  /**
   * Prepends one byte; returns 0 and writes nothing once the buffer is full.
   */
  private final int write(byte abyte) {
    int rc = 0;
    if (offset > 0) {
      answer[--offset] = abyte;
      rc = 1;
    }
    return rc;
  }


  /**
   * Bytes are prepended one at a time, low byte first, so the file holds them high byte first:
   * 0x0102 with length 2 gives 01 02.
   */
  private final int writeForward(int value, int length) {
    int rc = 0;
    for (int i = 0; i < length && i < 4; i++) {
      byte abyte = (byte)value;
      rc += write(abyte);
      value = value >>> 8;
    }
    return rc;
  }

  /**
   * Packs up to four low-order bytes little-endian and prepends them as one block, so they read
   * low byte first: 0x0102 with count 2 gives 02 01. A count above 4 still writes only four bytes.
   */
  private final int writeBackward(int value, int count) {
    int rc = 0;
    byte[] tmp = new byte[count];
    int i;
    for (i = 0; i < count && i < 4; i++) {
      tmp[i] = (byte)value;
      value = value >>> 8;
    }
    rc += write(tmp, 0, i);

    return rc;
  }


  //makes a relative path reference from a link to a target
  //from and to must be absolute paths
  private final String getRelativePath(String from, String to) {
    // Both arguments must be non-empty, since their last character is read below.
    int flen = from.length();
    int tlen = to.length();
    char sep = File.separatorChar;
    int prevsep = -1;
    int sepcount = 0;
    StringBuffer fromb = new StringBuffer(from);  //use a parallel stringbuffer
    StringBuffer tob = new StringBuffer(to);

    // ensure that if the string doesn't end with a separator, add one
    if (fromb.charAt(flen - 1) != sep) {
      // A trailing separator lets the last directory name count as a shared component and ensures
      // every name in the remainder ends with a separator.
      fromb.append(sep);
      flen++;
    }
    if (tob.charAt(tlen - 1) != sep) {
      tob.append(sep);
      tlen++;
    }

    //attempt to find how much of the path is shared between from and to
    int i = 0;
    boolean ok = true;
    while (ok && i < flen && i < tlen) {
      // The comparison ignores case, so "C:\Apps" and "c:\apps" share a prefix; the remainder
      // keeps the original case of to.
      char achar = Character.toLowerCase(fromb.charAt(i));
      if (achar == Character.toLowerCase(tob.charAt(i))) {
        if (achar == sep) {
          prevsep = i;
          sepcount++;
        }
      } else {
        ok = false;
      }

      i++;
    }

    //if there is no common sub path, then path is not relative
    if (sepcount == 0)
      return null;

    // if both paths were consumed completely, they are the same dir
    if (i == flen && i == tlen)
      return "";

    // Drops everything up to and including the last common separator: "C:\apps\link\" and
    // "C:\apps\prog\bin\" leave "link\" and "prog\bin\".
    prevsep++;
    fromb.delete(0, prevsep);  // this is the relative subpath
    tob.delete(0, prevsep);  // this is the absolute subpath


    //replace each directory name in the new fromb with a ".." backdir
    {
      // state counts characters of the current name: the first two become '.', later ones are
      // deleted, so "link\" turns into "..\".
      int state = 0;
      i = 0;
      while (i < fromb.length()) {
        char achar = fromb.charAt(i);
        if (achar == sep) {
          state = 0;
          i++;
        } else if (state < 2) {
          fromb.setCharAt(i, '.');
          state++;
          i++;
        } else {
          fromb.deleteCharAt(i);
        }
      }  //while
    }

    //now, cat the two together to give the final result
    {
      //if last char in fromb isn't separator, add it
      i = fromb.length() - 1;
      // When to lies below from, fromb is empty here and i is -1, so nothing is added and the
      // result is the remaining to path, e.g. "b".
      if (i > 0 && fromb.charAt(i) != sep)
        fromb.append(sep);

      // Example: "..\" plus "prog\bin\" gives "..\prog\bin\", whose trailing separator is then
      // removed.
      fromb.append(tob.toString());

      //remove any trailing separator
      if (fromb.charAt(fromb.length() - 1) == sep)
        fromb.delete( fromb.length() - 1, fromb.length());

      return fromb.toString();
    }
  }

  /**
   * Collects each missing ancestor of the link's directory, walking up until an existing one is
   * found, then calls mkdir on each collected entry, the topmost first.
   */
  private final void mkpath(File file) throws IOException {
    ArrayList need = new ArrayList();
    File check = file.getParentFile();
    int max = 0;

    while (!check.exists()) {
      max++;
      need.add(check);
      check = check.getParentFile();
    }

    for (int i = max - 1; i >= 0; i--) {
      check = (File)need.get(i);
      check.mkdir();
      need.set(i, null);
    }
    check = null;
    need = null;
  }

  private final void writeFile(File dest) throws IOException {
    // Only the filled tail of answer is written; bytes before offset never belong to the file.
    int len = answer.length - offset;
    FileOutputStream ds = new FileOutputStream(dest);
    try {
      ds.write(answer, offset, len);
    }
    finally {
      ds.close();
    }
  }


}
