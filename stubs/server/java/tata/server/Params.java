/* Replacement backend: a request's params, from the query string and a form-urlencoded or multipart body. */
package tata.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Params {

    /** An uploaded file of a multipart body. */
    public static class Upload {
        public String filename;
        public String contentType;
        public byte[] bytes;
    }

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, List<Upload>> files = new HashMap<>();

    /** The value of a field, "" when it was not sent. */
    public String get(String name) {
        String value = values.get(name);
        return value == null ? "" : value;
    }

    /** The first file sent under this name, or null. */
    public Upload file(String name) {
        List<Upload> list = files(name);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<Upload> files(String name) {
        List<Upload> list = files.get(name);
        return list == null ? new ArrayList<Upload>() : list;
    }

    static Params read(String query, String contentType, byte[] body) {
        Params params = new Params();
        params.readForm(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            params.readMultipart(contentType.substring(contentType.indexOf("boundary=") + 9), body);
        } else if (body.length > 0) {
            params.readForm(new String(body, StandardCharsets.UTF_8));
        }
        return params;
    }

    private void readForm(String form) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // Bytes kept one to one as ISO-8859-1 text to find the boundaries; fields are then read as UTF-8.
    private void readMultipart(String boundary, byte[] body) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name == null) {
                continue;
            }
            if (filename == null) {
                values.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                Upload upload = new Upload();
                upload.filename = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                upload.contentType = headerValue(headers, "content-type");
                upload.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (!files.containsKey(name)) {
                    files.put(name, new ArrayList<Upload>());
                }
                files.get(name).add(upload);
            }
        }
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("[; ]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String headerValue(String headers, String header) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith(header + ":")) {
                return line.substring(header.length() + 1).trim();
            }
        }
        return null;
    }
}
