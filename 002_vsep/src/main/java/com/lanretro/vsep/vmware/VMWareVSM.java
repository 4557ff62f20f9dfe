package com.lanretro.vsep.vmware;

import com.lanretro.vsep.VSEPException;
import com.lanretro.vsep.installer.Log4j;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Map;

import javax.xml.bind.DatatypeConverter;

import org.apache.log4j.Logger;

/**
 * This is used to talk to a VMWare vShield Manager. This supports registering the SVA on the
 * vShield Manager as well as determine if IEP is installed and install on a guest VM. On uninstall
 * the registrations on the vShield Manager can be removed again.
 */
public class VMWareVSM {
    protected static final Logger logger = Log4j.getLogger(VMWareVSM.class);
    protected static final Logger consoleLogger = Log4j.getConsoleLogger();
    private static final String VENDOR_ID = "Symantec";
    /**
     * Kept as a String so MessageFormat inserts it verbatim; a numeric value would be printed with
     * grouping separators.
     */
    private static final String SOLUTION_ALTITUDE = "7497226742176677888";
    private final String ip;
    private final String username;
    private final String password;
    
    /**
     * The username and password are sent as Basic authentication on every request made by this
     * instance.
     */
    public VMWareVSM(String ip, String username, String password){
        this.ip = ip;
        this.username = username;
        this.password = password;
    }
    
    /** Return the vShield Manager IP
     */
    protected String getIp () {
        return ip;
    }

    /**
     * Registers the solution on vShield Manager. If this fails we don't try the remaining
     * registration steps
     * 
     * @throws IOException
     * @throws VSEPException
     */
    private void registerSolution() throws IOException, VSEPException {
        String xml = "<SolutionInfo><altitude>{0}</altitude>" +
                "<title>Northwind Shield</title>" +
                "<description>Northwind Shield provides state-of-the-art defense " +
                "against all types of attacks for both physical and virtual systems.</description>" +
                "</SolutionInfo>";
        String message = MessageFormat.format(xml, new Object[] { SOLUTION_ALTITUDE });
        String url = MessageFormat.format("https://{0}/api/2.0/endpointsecurity/"
                + "registration/{1}", new Object[] { getIp(), VENDOR_ID });
        URL vShieldManagerURL = new URL(url);

        // Any error status, including 403 (HttpForbiddenError is a subclass), falls back to
        // reading the solution; if that read succeeds the solution counts as registered and no
        // exception is raised.
        try {
            makeRequest(vShieldManagerURL, message, "POST");
        } catch (HttpRequestError e) {
            // ok, this probably means the solution already exists, check on it
            String solutionUrl = MessageFormat.format(url + "/{0}",
                    new Object[] { SOLUTION_ALTITUDE });
            URL vShieldManagerSolutionURL = new URL(solutionUrl);
            try {
                makeRequest(vShieldManagerSolutionURL, null, "GET");
            } catch (HttpRequestError solutionError) {
                solutionError.printStackTrace();
                // the solution could neither be created nor read back
                throw new IOException(solutionError);
            }
        }
    }

    /**
     * This will un-register the solution on vShield Manager. This should be done if an uninstall
     * happens.
     * 
     * @throws IOException
     */
    private void unregisterSolution() throws IOException {
        String url = MessageFormat.format("https://{0}/api/2.0/endpointsecurity/registration/{1}/{2}",
                new Object[] { getIp(), VENDOR_ID, SOLUTION_ALTITUDE });
        URL vShieldManagerURL = new URL(url);

        // Errors are only logged or printed here, so an uninstall always goes on to the remaining
        // unregister steps.
        try {
            makeRequest(vShieldManagerURL, null, "DELETE");
        } catch (HttpRequestError e) {
            logger.debug("unregisterSolution failed");
        } catch (VSEPException e) {
            e.printStackTrace();
        }
    }

    /**
     * This registers the vendor for the SVA on vShield Manager. If the vendor already exists
     * the existing registration is checked instead.
     * 
     * @throws IOException
     * @throws VSEPException
     */
    private void registerVendor() throws IOException, VSEPException {
        String xml = "<VendorInfo><id>{0}</id>" + "<title>Northwind Labs</title>"
                + "<description>Northwind Labs helps consumers and organizations secure and manage their information-driven world. "
                + "Our software and services protect against more risks at more points, more completely and efficiently, "
                + "enabling confidence wherever information is used or stored.</description>"
                + "</VendorInfo>";
        String message = MessageFormat.format(xml, new Object[] { VENDOR_ID });
        String url = MessageFormat.format("https://{0}/api/2.0/endpointsecurity/"
                + "registration", new Object[] { getIp() });
        URL vShieldManagerURL = new URL(url);

        try {
            makeRequest(vShieldManagerURL, message, "POST");
        } catch (HttpRequestError e) {
            // ok, this probably means the vendor already exists, check on it
            String vendorUrl = MessageFormat.format(url + "/{0}", new Object[] { VENDOR_ID });
            URL vShieldManagerVendorURL = new URL(vendorUrl);
            try {
                makeRequest(vShieldManagerVendorURL, null, "GET");
            } catch (HttpRequestError vendorError) {
                // the vendor could neither be created nor read back
                throw new IOException(vendorError);
            }
        }
    }

    /**
     * This removes the vendor info for the SVA on vShield Manager. This should only be done if an
     * uninstall happens.
     * 
     * @throws IOException
     */
    private void unregisterVendor() throws IOException {
        String url = MessageFormat.format("https://{0}/api/2.0/endpointsecurity/registration/{1}",
                new Object[] { getIp(), VENDOR_ID });
        URL vShieldManagerURL = new URL(url);

        try {
            makeRequest(vShieldManagerURL, null, "DELETE");
        } catch (HttpRequestError e) {
            logger.debug("unregisterVendor failed");
        } catch (VSEPException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method will register the SVA's IP address and port with vShield Manager.
     * 
     * @param svaAddress The address of the SVA to use.
     * @throws IOException
     * @throws VSEPException
     */
    private void registerSolutionIP(InetSocketAddress svaAddress) throws IOException, VSEPException {
        // The "#" pattern prints the port without grouping; with a plain {1}, port 8443 would
        // become "8,443" in an English locale.
        String xml = "<LocationInfo><ip>{0}</ip><port>{1,number,#}</port></LocationInfo>";
        InetAddress address = svaAddress.getAddress();
        String message = MessageFormat.format(xml,
                new Object[] { address.getHostAddress(), svaAddress.getPort() });
        String url = MessageFormat.format("https://{0}/api/2.0/endpointsecurity/"
                + "registration/{1}/{2}/location",
                new Object[] { getIp(), VENDOR_ID, SOLUTION_ALTITUDE });
        URL vShieldManagerURL = new URL(url);
        try {
            makeRequest(vShieldManagerURL, message, "POST");
        } catch (HttpRequestError e) {
            // ok, this probably means the address already exists, check on it
            URL vShieldManagerLocationURL = new URL(url);

            try {
                makeRequest(vShieldManagerLocationURL, null, "GET");
            } catch (HttpRequestError locationError) {
                locationError.printStackTrace();
                // the location could neither be created nor read back
                throw new IOException(locationError);
            }
        }
    }

    /**
     * This will un-register our IP on vShield Manager. This should be done if an uninstall is done.
     * 
     * @throws IOException
     */
    private void unregisterSolutionIP() throws IOException {
        String url = MessageFormat.format("https://{0}/api/2.0/endpointsecurity/"
                + "registration/{1}/{2}/location",
                new Object[] { getIp(), VENDOR_ID, SOLUTION_ALTITUDE });
        URL vShieldManagerURL = new URL(url);
        try {
            makeRequest(vShieldManagerURL, null, "DELETE");
        } catch (HttpRequestError e) {
            logger.debug("unregisterSolutionIP returned error");
        } catch (VSEPException e) {
            e.printStackTrace();
        }
    }

    /**
     * This will activate a guest VM on vShield Manager. If the activation request fails the
     * activation is read back, and if that fails too a VSEPException is thrown.
     * 
     * @param vmId
     * @throws IOException
     * @throws VSEPException
     */
    private void activateSolution(String vmId) throws IOException, VSEPException {
        String xml = "<ActivationInfo><moid>{0}</moid></ActivationInfo>";
        String message = MessageFormat.format(xml, new Object[] { vmId });
        String url = MessageFormat.format(
                "https://{0}/api/2.0/endpointsecurity/activation/{1}/{2}",
                new Object[] { getIp(), VENDOR_ID, SOLUTION_ALTITUDE });
        URL vShieldManagerURL = new URL(url);
        try {
            makeRequest(vShieldManagerURL, message, "POST");
        } catch (HttpRequestError e) {
            // The read-back uses the same activation URL that was posted to.
            try {
                makeRequest(vShieldManagerURL, null, "GET");
            } catch (HttpRequestError getError) {
                // neither activating nor reading the activation worked
                throw new VSEPException("Unable to activate with vShield Manager.");
            }
        }
    }

    /**
     * This will deactivate a guest VM on vShield Manager. This is needed when a VM is removed.
     * 
     * @param vmId
     * @return false if vShield Manager answered the request with an error or was not found, true
     *         otherwise
     * @throws IOException
     */
    private boolean deactivateSolution(String vmId) throws IOException {
        String url = MessageFormat.format(
                "https://{0}/api/2.0/endpointsecurity/activation/{1}/{2}/{3}", new Object[] {
                        getIp(), VENDOR_ID, SOLUTION_ALTITUDE, vmId });
        URL vShieldManagerURL = new URL(url);
        // Returns false when vShield Manager answers with an error status or is not found.
        try {
            makeRequest(vShieldManagerURL, null, "DELETE");
            logger.debug("deactivated " + vmId);
        } catch (HttpRequestError e) {
            return false;
        } catch (VSEPException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Do the initial registration with vShield Manager.
     *
     */
    public void initialRegistration(InetSocketAddress svaAddress) throws IOException, VSEPException {
        // Order matters: the solution URL nests under the vendor id and the location URL under the
        // solution, so each step needs the one before it. An exception stops the later steps.
        registerVendor();
        registerSolution();
        registerSolutionIP(svaAddress);
    }

    /**
     * This will register a guest VM with vShield Manager.
     * 
     * @param vmId
     * @throws IOException
     * @throws HttpRequestError
     * @throws VSEPException
     */
    public void registerSVA(String vmId) throws IOException, HttpRequestError, VSEPException {
        activateSolution(vmId);
    }
    
    /**
     * This will deactivate guest VMs on vShield Manager and remove the registrations.
     * 
     * @param vmId of the VM to deactivate when no map is given
     * @param vmMap known VMs keyed by moid number; entry 0 holds the highest moid. Every moid
     *            not in the map is deactivated as orphaned.
     * @throws IOException
     */
    public void unregisterSVA(String vmId, Map<Integer, String> vmMap) throws IOException {
        if (vmMap != null) {
            // Entry 0 must hold a value like "vm-412"; the number after the first '-' is parsed as
            // the highest moid. A missing entry 0, a value with no '-', or a non-numeric part
            // throws.
            String[] array = vmMap.get(0).split("-");
            int highestIndex = Integer.parseInt(array[1]);
            consoleLogger.info("Found highest moid: vm-" + highestIndex);
            consoleLogger.info("Deactivating orphaned moids, in descending order");
            consoleLogger.info("Press Ctrl-C to stop at any time");
            
            int foundCount = 0;
            // Scans 100 past the highest known moid, down to 1. For "vm-412" that is vm-512 to
            // vm-1, 512 requests less the known ones. Key 0 itself is never probed.
            for (int index = highestIndex+100 ; index > 0 ; index--) {
                // Moids present in the map belong to known VMs and are left active.
                if (null == vmMap.get(index)) {
                    String moid = "vm-" + index;
                    if (deactivateSolution(moid)) {
                        consoleLogger.info("Deactivated orphaned moid " + moid);
                        foundCount++;
                    } else if (index % 250 == 0) {
                        System.out.println("Processing " + moid);
                    }
                }
            }
            if (0 != foundCount) {
                consoleLogger.info("Successfully deactivated " + foundCount + " orphan moids");
            } else {
                consoleLogger.info("No orphaned moids found");
            }
        } else if (vmId != null) {
            deactivateSolution(vmId);
        }
        // Teardown runs in reverse order of initialRegistration and happens in every branch,
        // including when both arguments are null.
        unregisterSolutionIP();
        unregisterSolution();
        unregisterVendor();
    }
    
    
    /**
     * Make an HTTP request against vShieldManager and return the output as a String.
     * @param url
     * @param payload
     * @param method
     * @return the response body
     * @throws IOException
     * @throws HttpRequestError
     * @throws VSEPException
     */
    protected String makeRequest(URL url, String payload, String method) throws IOException,
            HttpRequestError, VSEPException {
        // Sends one request and returns the response body. A status of 400 or more is thrown as
        // HttpRequestError, or as HttpForbiddenError for 403, with the body as the message.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        boolean errorReturn = false;
        connection.setRequestMethod(method);
        boolean doOutput = false;
        if ("POST".equals(method)) {
            doOutput = true;
        }

        // Basic authentication is the base64 of "username:password", encoded with the platform
        // default charset.
        String authentication = username + ":" + password;
        authentication = DatatypeConverter.printBase64Binary(authentication.getBytes());
        connection.setRequestProperty("Authorization", "Basic " + authentication);
        connection.setRequestProperty("Content-Type","application/xml");
        connection.setDoInput(true);
        connection.setDoOutput(doOutput);

        try {
            // Only POST sends a body, so payload is ignored for other methods and must be non-null
            // for POST.
            if (doOutput) {
                OutputStreamWriter os = new OutputStreamWriter(connection.getOutputStream());
                os.write(payload);
                os.flush();
            }

            BufferedReader reader;
            // Error responses must be read from the error stream; getInputStream throws for these
            // statuses.
            if (connection.getResponseCode() >= 400) {
                errorReturn = true;
                // An error answered without a body has no error stream; it reads as empty text.
                InputStream errorStream = connection.getErrorStream();
                reader = new BufferedReader(null == errorStream ? new StringReader("")
                        : new InputStreamReader(errorStream));
            } else {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            }

            String line;
            StringBuffer returnBuffer = new StringBuffer();
            // Every line, including the last, ends in '\n' in the returned text.
            while (null != (line = reader.readLine())) {
                returnBuffer.append(line);
                returnBuffer.append('\n');
            }
            if (errorReturn) {
                if (connection.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN) {
                    throw new HttpForbiddenError(returnBuffer.toString());
                }
                throw new HttpRequestError(returnBuffer.toString());
            } else {
                return returnBuffer.toString();
            }
        } catch (NoRouteToHostException e) {
            throw new VSEPException("vShield Manager not found: " + e.getMessage());
        } finally {
            // Runs on success, on thrown errors and on returns alike.
            connection.disconnect();
        }
    }

    /**
     * Check if the IEP is installed on the given host.
     * @param host
     * @return
     * @throws IOException
     * @throws HttpRequestError
     * @throws VSEPException
     */
    public boolean isEndpointInstalled(String host) throws IOException, HttpRequestError,
            VSEPException {
        String url = MessageFormat.format("https://{0}/api/1.0/vshield/{1}",
                new Object[] { ip, host });
        URL vShieldManagerURL = new URL(url);

        String body = makeRequest(vShieldManagerURL, null, "GET");
        // Lowercasing makes the tag match case-insensitive.
        body = body.toLowerCase();
        return body.indexOf("<epsecinstalled>true</epsecinstalled>") > 0;
    }

    /**
     * Get the version of the endpoint API on vShield Manager, or "0" if there is none.
     * @throws IOException
     * @throws HttpRequestError
     * @throws VSEPException
     */
    public String getEndpointVersion() throws IOException, HttpRequestError, VSEPException {
        String url = MessageFormat.format("https://{0}/api/versions",
                new Object[] { ip });
        URL vShieldManagerURL = new URL(url);

        String body = makeRequest(vShieldManagerURL, null, "GET");
        body = body.toLowerCase();
        // "0" is returned when the lowercased body has no "endpoint" at all.
        if (body.indexOf("endpoint") < 0) {
            return "0";
        }
        // The text between the first "endpoint" and the next version=" is split on '/' and its
        // third field is returned; for "s/a/b/c" that is "b". That text needs at least two '/'
        // characters.
        String[] parts = body.split("endpoint");
        String[] beforeVersion = parts[1].split("version=\"");
        String[] fields = beforeVersion[0].split("/");
        return fields[2];
    }

    /**
     * Asks vShield Manager to install the endpoint component on the given host; the response body
     * is not examined.
     */
    public void installEndpoint(String host) throws IOException, VSEPException, HttpRequestError {
        String xml = "<VshieldConfiguration><EpsecInstallParams>true</EpsecInstallParams>"
                + "<InstallAction>install</InstallAction></VshieldConfiguration>";
        String url = MessageFormat.format("https://{0}/api/1.0/vshield/{1}", new Object[] { ip,
                host });
        URL vShieldManagerURL = new URL(url);
        makeRequest(vShieldManagerURL, xml, "POST");
    }

    /**
     * Carries the body of an error response. It holds either the text or a stream that is read on
     * first use.
     */
    static class HttpRequestError extends Exception {
        private static final long serialVersionUID = 1L;
        private InputStream inputStream;
        private String text;

        public HttpRequestError(InputStream inputStream) {
            this.inputStream = inputStream;
        }

        public HttpRequestError(String text) {
            this.text = text;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        @Override
        public String toString() {
            // The stream is read only once; its text is cached and returned on later calls. A read
            // failure is logged and "" is returned.
            try {
                if (null != text) {
                    return text;
                }
                String line;
                text = "";
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                while (null != (line = reader.readLine())) {
                    text += line + "\n";
                }
                return text;
            } catch (Exception e) {
                logger.debug(e);
                return "";
            }
        }

        @Override
        public String getMessage() {
            return toString();
        }

    }

    /**
     * Thrown for 403. Because it extends HttpRequestError, every catch of HttpRequestError also
     * takes it.
     */
    static class HttpForbiddenError extends HttpRequestError {
        private static final long serialVersionUID = 1L;

        public HttpForbiddenError(InputStream inputStream) {
            super(inputStream);
        }

        public HttpForbiddenError(String text) {
            super(text);
        }

    }

}
