/*
 * Uploads the user's avatar file as a multipart POST in the background and logs the server's
 * reply. doInBackground delegates to upload. upload does nothing when AvatarPicker.getPhotoFile
 * gives null or a missing file. Otherwise it builds the request URL with the logged-in username,
 * writes one form part by hand from the three string fields, streams the file into it and reads
 * the response. The result is always null, so callers get no success signal beyond the log.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class AvatarUploadTask extends AsyncTask {
    final AvatarPicker owner;

    /**
     * Multipart lines end in CRLF; this joins the delimiters, the part header and the blank line
     * after it.
     */
    String lineEnd = "\r\n";

    /**
     * Every delimiter line in the body is this prefix plus the boundary; the closing delimiter
     * adds the prefix again at its end.
     */
    String boundaryPrefix = "--";

    /**
     * Must match the boundary named in the Content-Type header, which is built from this same
     * field.
     */
    String boundary = "mallsiteuserpic";

    @Override
    protected final Object doInBackground(Object... paramVarArgs) {
        return upload();
    }

    public AvatarUploadTask(AvatarPicker avatarPicker) {
        owner = avatarPicker;
    }

    private Void upload() {
        boolean hasPhoto;
        FileInputStream in = null;
        DataOutputStream out = null;
        try {
            File pic = AvatarPicker.getPhotoFile();
            if (pic != null) {
                hasPhoto = pic.exists();
            } else {
                hasPhoto = false;
            }
            if (hasPhoto) {
                // Expects a logged-in user, whose username goes into the query string.
                UserAccount user = LoginHelper.loadUser();
                StringBuilder sb = new StringBuilder();
                sb.append("http://app.mallsite.example/api/jiuapp/api.do").append("?method=").append("signicon");
                UrlUtils.appendParam(sb, "username", user.username);
                URL url = new URL(sb.toString());
                HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setDoInput(true);
                httpConn.setDoOutput(true);
                httpConn.setUseCaches(false);
                // Both the read and connect timeouts are 80 seconds.
                httpConn.setReadTimeout(80000);
                httpConn.setConnectTimeout(80000);
                httpConn.setRequestMethod("POST");
                httpConn.setRequestProperty("Connection", "Keep-Alive");
                httpConn.setRequestProperty("Charset", "UTF-8");
                httpConn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                out = new DataOutputStream(httpConn.getOutputStream());
                // Opening delimiter, then the part header naming field up_pic and the file's own
                // name, then the blank line that ends the part headers.
                out.writeBytes(boundaryPrefix + boundary + lineEnd);
                out.writeBytes("Content-Disposition: form-data; name=\"up_pic\"; filename=\"" + pic.getName() + "\"" + lineEnd);
                out.writeBytes(lineEnd);
                in = new FileInputStream(pic);
                // Copies the file in 1024-byte chunks; a 2500-byte file goes out as 1024, 1024 and
                // 452 bytes before read returns -1.
                byte[] buffer = new byte[1024];
                while (true) {
                    int count = in.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    out.write(buffer, 0, count);
                }
                // Closing delimiter: CRLF, then --boundary-- and CRLF, marking that no more parts
                // follow.
                out.writeBytes(lineEnd + boundaryPrefix + boundary + boundaryPrefix + lineEnd);
                out.flush();
                // Asking for the input stream sends the request and waits for the reply; each
                // character of the body is logged singly and the reader is closed at end of
                // stream.
                InputStream is = httpConn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                while (true) {
                    int val = reader.read();
                    if (val == -1) {
                        reader.close();
                        break;
                    }
                    Logger.logDebug(Character.valueOf((char) val));
                }
            }
        } catch (Exception e) {
            // Any Exception, from URL building to reading the reply, is logged, and the task ends
            // with null after closing whichever streams were opened.
            Logger.logError("upload", e.toString());
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            return null;
        } catch (Throwable th) {
            // Throwables that are not Exceptions still close both streams, then propagate.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
        // Normal path, including the no-photo case where both streams are still null.
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
