/*
 * Runs each submitted job's download on a new thread of its own, then reports back to the job's
 * target through CallSubDelayed2.
 */
package misabex.uklottochecker;

import anywheresoftware.b4a.keywords.Common;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// The HttpUtils2 service module: downloads a job's url off the main thread, then raises JobDone in the job's target
// once that activity is running.
public class httputils2service {
    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _submitjob(httpjob _job) throws Exception {
        new Thread(() -> {
            try {
                // getInputStream throws for HTTP error statuses as well as for network failures,
                // so both cases end in the catch with _success false.
                HttpURLConnection connection = (HttpURLConnection) new URL(_job._url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    _job._response = in.readAllBytes();
                }
                _job._success = true;
            } catch (Exception e) {
                _job._success = false;
                _job._errormessage = e.toString();
            }
            // This runs whether or not the download worked; the job's fields are already written
            // when it is called, so JobDone sees them.
            Common.CallSubDelayed2(_job._ba, _job._target, "JobDone", _job);
        }).start();
        return "";
    }
}
