package com.lanretro.vsep.vmware;

import com.lanretro.vsep.GlobalSettings;
import com.lanretro.vsep.installer.Log4j;
import com.vmware.vim25.InvalidProperty;
import com.vmware.vim25.MethodFault;
import com.vmware.vim25.OvfCreateImportSpecResult;
import com.vmware.vim25.OvfFileItem;
import com.vmware.vim25.RuntimeFault;
import com.vmware.vim25.mo.HttpNfcLease;
import com.vmware.vim25.mo.Task;

import com.github.stephenc.javaisotools.iso9660.ISO9660File;
import com.github.stephenc.javaisotools.iso9660.ISO9660RootDirectory;
import com.github.stephenc.javaisotools.iso9660.impl.CreateISO;
import com.github.stephenc.javaisotools.iso9660.impl.ISO9660Config;
import com.github.stephenc.javaisotools.iso9660.impl.ISOImageFileHandler;
import com.github.stephenc.javaisotools.sabre.HandlerException;
import com.github.stephenc.javaisotools.sabre.StreamHandler;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;

import org.apache.log4j.Logger;

/**
 * This class is created to contain all of the utility & helper functions needed
 * during vm deployments
 */
public final class VMWareUtilities {
  /**
   * Chunk size in bytes for streamed uploads and the upper bound of the copy buffer. Read from
   * settings, defaulting to 64 * 1024 = 65536.
   */
  private static final int CHUNK_LEN = GlobalSettings.getIntSetting("vmutilities.chunk.length",
    64 * 1024);
  private static final Logger logger = Log4j.getLogger(VMWareUtilities.class);

  private VMWareUtilities() {
    // Do nothing - utility class only to contain static functions
  }

  /**
   * Lines are joined without their line terminators, so "a\nb" comes back as "ab". Closing the
   * reader also closes the given stream.
   */
  static public String readEntireStream(final InputStream stream) throws IOException {
    final StringBuffer strContent = new StringBuffer();
    final BufferedReader in = new BufferedReader(new InputStreamReader(stream));
    String lineStr;
    while ((lineStr = in.readLine()) != null) {
      strContent.append(lineStr);
    }
    in.close();
    return strContent.toString();
  }

  /**
   * Replace the characters &lt; and &gt; with their XML escape sequences.
   * 
   * @param str The string that needs special characters escaped
   * @return The fixed up string
   */
  static public String escapeSpecialChars(final String str) {
    // Neither replacement adds a '<' or '>', so the two passes give the same result in either
    // order. Only these two characters are changed.
    return str.replaceAll("<", "&lt;").replaceAll(">", "&gt;");
  }

  /**
   * Wait for Task to complete and throw exception in case of failure
   * @param task - Task that we are waiting for
   */
  static public void waitForTask(Task task) throws RuntimeFault, InvalidProperty, MethodFault,
    RemoteException, InterruptedException {
    // Any outcome other than SUCCESS, including an error, throws the fault recorded in the task
    // info. Blocks until the task finishes.
    if (task.waitForTask() != Task.SUCCESS) {
      throw task.getTaskInfo().getError().getFault();
    }
  }

  /**
   * Sums up the sizes of all file items of the OVF import result
   * @param ovfImportResult The result of the OVF import spec creation
   * @return The total number of bytes of all file items
   */
  static public long addTotalBytes(final OvfCreateImportSpecResult ovfImportResult) {
    OvfFileItem[] fileItemArr = ovfImportResult.getFileItem();
    long totalBytes = 0;
    // A null file item array counts as zero bytes.
    if (null != fileItemArr) {
      for (OvfFileItem fi : fileItemArr) {
        totalBytes += fi.getSize();
      }
    }
    return totalBytes;
  }

  /**
   * Uploads the VMDK to the specified URL
   * @param httpNfcLease The lease on the import VApp
   * @param put Whether to use PUT instead of POST
   * @param vmdkInputStream The stream of the VMDK to upload
   * @param urlStr The destination URL
   * @param bytesAlreadyWritten For progress reporting, how many bytes have been
   *          written so far
   * @param totalBytes The total number of bytes needed to upload
   * @return The SHA1 checksum
   * @throws IOException
   * @throws NoSuchAlgorithmException
   */
  static public String uploadVmdkFile(final HttpNfcLease httpNfcLease,
    boolean put, final InputStream vmdkInputStream,
    final String urlStr, long bytesAlreadyWritten,
    final long totalBytes) throws IOException, NoSuchAlgorithmException {

    // Streams the input to the URL and computes the SHA-1 of exactly the bytes sent. Returns that
    // digest in hex and closes the input stream.
    HttpsURLConnection conn = (HttpsURLConnection) new URL(urlStr)
        .openConnection();
    conn.setDoOutput(true);
    conn.setUseCaches(false);
    // Chunked mode sends the body without knowing its length first and without holding it all in
    // memory.
    conn.setChunkedStreamingMode(CHUNK_LEN);
    if (put) {
      conn.setRequestMethod("PUT");
    } else {
      conn.setRequestMethod("POST");
    }
    conn.setRequestProperty("Connection", "Keep-Alive");
    conn.setRequestProperty("Content-Type", "application/x-vnd.vmware-streamVmdk");

    final BufferedOutputStream bos = new BufferedOutputStream(conn.getOutputStream());
    // available() is only a hint, so the buffer never exceeds CHUNK_LEN. For example, 10 bytes
    // available gives a 10-byte buffer, and the loop still reads until -1.
    final int bytesAvailable = vmdkInputStream.available();
    // A zero-sized buffer would never reach the end of the stream
    final int bufferSize = bytesAvailable > 0 ? Math.min(bytesAvailable, CHUNK_LEN) : CHUNK_LEN;
    final byte[] buffer = new byte[bufferSize];

    MessageDigest md = MessageDigest.getInstance("SHA-1");

    long totalBytesWritten = 0;
    int bytesRead;
    while ((bytesRead = vmdkInputStream.read(buffer, 0, bufferSize)) != -1) {
      md.update(buffer, 0, bytesRead);
      totalBytesWritten += bytesRead;
      bos.write(buffer, 0, bytesRead);
      // Progress counts up across all files of the import: bytes from earlier files plus bytes
      // from this one, over the grand total. For example, (300 + 200) * 100 / 1000 = 50.
      // Multiplying before dividing in long arithmetic keeps the integer percentage accurate.
      int progressPercent = (int) (((bytesAlreadyWritten + totalBytesWritten) * 100) / totalBytes);
      httpNfcLease.httpNfcLeaseProgress(progressPercent);
    }

    logger.debug("Total bytes written: " + totalBytesWritten);

    bos.flush();
    vmdkInputStream.close();

    bos.flush();
    bos.close();

    conn.disconnect();

    // The digest covers the whole stream and is taken only after the upload has finished.
    byte[] mdHash = md.digest();
    return VMWareHost.convertToHex(mdHash);
  }

  /**
   * Determines the version of the local security virtual machine template file
   * 
   * @return The version of this security virtual machine.
   */
  static VersionNumber getLocalSecurityVirtualMachineTemplateVersion() throws IOException {
    // Resource path resolved through the class loader. If the "version" key is missing, the
    // version is 0.0.0.1.
    String ovfVersionFile = GlobalSettings.getStringSetting("vmutilites.vm.propertiesfile",
        "etc/sva/SVA.properties");
    Properties properties = new Properties();
    try (InputStream in = VMWareHost.class.getClassLoader().getResourceAsStream(ovfVersionFile)) {
      properties.load(in);
    }
    return new VersionNumber(properties.getProperty("version", "0.0.0.1"));
  }

  /**
   * Internal helper function to create ISO file.
   * It creates a CD ISO image comprising of sylink.xml, content manager
   * file, debug file and the admin password file. The files are placed at the root level.
   * 
   * @param cfgFile The absolute path name for sylink.xml file
   * @param contentMgrFile The absolute path name for content manager file
   * @param isoFile The ISO image file to create
   * @param debug set to true if debug mode is set
   * @param svaAdminPassword The administrator password for the security virtual
   * appliance.
   * @throws HandlerException, IOException
   */
  static public void createISOFile(String cfgFile, String contentMgrFile, File isoFile, boolean debug,
      String svaAdminPassword) throws HandlerException, IOException {
    // Every file goes at the image root. sylink.xml is always added. contmgr.cnf is added only for
    // a non-empty path, debug.txt (empty) only in debug mode, and temp.txt always holds the
    // password bytes. Temporary files are deleted when the JVM exits.
    ISO9660RootDirectory root = new ISO9660RootDirectory();
    try {
      ISO9660File sylinkIsoFile = new ISO9660File(new File(cfgFile));
      sylinkIsoFile.setFilename("sylink");
      sylinkIsoFile.setExtension("xml");
      root.addFile(sylinkIsoFile);

      if (contentMgrFile != null && !contentMgrFile.isEmpty()) {
        ISO9660File contentMgrIsoFile = new ISO9660File(new File(contentMgrFile));
        contentMgrIsoFile.setFilename("contmgr");
        contentMgrIsoFile.setExtension("cnf");
        root.addFile(contentMgrIsoFile);
      }

      if (debug) {
        // The temporary file's own name does not matter; the name inside the image is set
        // explicitly below.
        File debugFile = File.createTempFile("debug", "txt");
        debugFile.deleteOnExit();
        ISO9660File debugIsoFile = new ISO9660File(debugFile);
        debugIsoFile.setFilename("debug");
        debugIsoFile.setExtension("txt");
        root.addFile(debugIsoFile);
      }

      //Add the admin password to the ISO image
      File adminFile = File.createTempFile("temp", "txt");
      adminFile.deleteOnExit();
      FileOutputStream fos = new FileOutputStream(adminFile);
      BufferedOutputStream bos = new BufferedOutputStream(fos);
      byte[] passwordBytes = svaAdminPassword.getBytes();
      bos.write(passwordBytes, 0, passwordBytes.length);
      // The password must be fully written and closed before process() reads the file into the
      // image.
      bos.close();
      fos.close();
      ISO9660File adminIsoFile = new ISO9660File(adminFile);
      adminIsoFile.setFilename("temp");
      adminIsoFile.setExtension("txt");
      root.addFile(adminIsoFile);

      ISO9660Config iso9660Config = new ISO9660Config();
      StreamHandler streamHandler = new ISOImageFileHandler(isoFile);
      CreateISO iso = new CreateISO(streamHandler, root);
      // The image file is written only by this call.
      iso.process(iso9660Config, null, null, null);
    }
    catch (FileNotFoundException e) {
      // Both handlers rethrow the same exception; other IOExceptions propagate unchanged.
      throw e;
    }
    catch (HandlerException e) {
      e.printStackTrace();
      throw e;
    }
  }

}
