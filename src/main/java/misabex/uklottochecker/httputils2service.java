package misabex.uklottochecker;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// The HttpUtils2 service module: downloads a job's url off the main thread and raises JobDone on the main thread.
public class httputils2service {
    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _submitjob(httpjob _job) throws Exception {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(_job._url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    _job._response = in.readAllBytes();
                }
                _job._success = true;
            } catch (Exception e) {
                _job._success = false;
                _job._errormessage = e.toString();
            }
            _job._ba.raiseEventFromDifferentThread(_job, null, 0, "jobdone", true, new Object[]{_job});
        }).start();
        return "";
    }
}
