// Stand-in for the B4X library class HttpJob (jHttpUtils2): one HTTP request whose end raises JobDone(job) on its target.
package b4j.udxlog_win;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.objects.FxBA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpRequest;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.UUID;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.httpjob", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

    public String _jobname = "";
    public boolean _success = false;
    public String _errormessage = "";
    /** Receiver of JobDone: a class instance or a module Class. */
    public Object _target = null;
    public _httprequest _req = null;
    /** The response body (null before the job is done and after _release). */
    public byte[] _response = null;
    public String _charset = "UTF-8";

    /** A file part of PostMultipart. */
    public static class _multipartfiledata {
        public boolean IsInitialized;
        public String Dir;
        public String FileName;
        public String KeyName;
        public String ContentType;

        public void Initialize() {
            IsInitialized = true;
            Dir = "";
            FileName = "";
            KeyName = "";
            ContentType = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /** The request of a job; it can be adjusted until the job is sent on the next FX pulse. */
    public static class _httprequest {
        String method = "GET";
        String url = "";
        String contentType = null;
        long timeoutMs = 30000;
        byte[] body = null;
        Map multipartValues = null;
        List multipartFiles = null;

        public void setTimeout(int ms) {
            timeoutMs = ms;
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        /** Builds the java.net.http request (multipart bodies are assembled here, reading the files). */
        public HttpRequest build() throws Exception {
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url)).timeout(Duration.ofMillis(timeoutMs));
            if (method.equals("GET")) {
                return b.GET().build();
            }
            byte[] data = body;
            String ct = contentType;
            if (multipartValues != null || multipartFiles != null) {
                String boundary = "---------------------------" + UUID.randomUUID().toString().replace("-", "");
                data = multipartBody(boundary);
                if (ct == null) ct = "multipart/form-data; boundary=" + boundary;
            }
            if (ct == null) ct = "application/x-www-form-urlencoded";
            return b.header("Content-Type", ct).POST(HttpRequest.BodyPublishers.ofByteArray(data)).build();
        }

        private byte[] multipartBody(String boundary) throws Exception {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (multipartValues != null && multipartValues.IsInitialized()) {
                BA.IterableList keys = multipartValues.Keys();
                for (int i = 0; i < keys.getSize(); i++) {
                    Object k = keys.Get(i);
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + k + "\"\r\n\r\n"
                            + BA.ObjectToString(multipartValues.Get(k)) + "\r\n");
                }
            }
            if (multipartFiles != null && multipartFiles.IsInitialized()) {
                for (int i = 0; i < multipartFiles.getSize(); i++) {
                    _multipartfiledata fd = (_multipartfiledata) multipartFiles.Get(i);
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fd.KeyName
                            + "\"; filename=\"" + fd.FileName + "\"\r\nContent-Type: " + fd.ContentType + "\r\n\r\n");
                    try (InputStream in = File.OpenInput(fd.Dir, fd.FileName).getObject()) {
                        out.write(in.readAllBytes());
                    }
                    write(out, "\r\n");
                }
            }
            write(out, "--" + boundary + "--\r\n");
            return out.toByteArray();
        }

        private static void write(ByteArrayOutputStream out, String s) {
            out.writeBytes(s.getBytes(StandardCharsets.UTF_8));
        }
    }

    public String _class_globals() throws Exception {
        _jobname = "";
        _success = false;
        _errormessage = "";
        _target = null;
        _req = new _httprequest();
        _response = null;
        _charset = "UTF-8";
        return "";
    }

    public String _initialize(BA _ba, String _name, Object _targetmodule) throws Exception {
        innerInitialize(_ba);
        _jobname = _name;
        _target = _targetmodule;
        return "";
    }

    /** HTTP GET of the URL exactly as given. */
    public String _download(String _link) throws Exception {
        _req = new _httprequest();
        _req.url = _link;
        _req.method = "GET";
        httputils2service._submitjob(this);
        return "";
    }

    /** HTTP POST of the text (UTF-8), content type application/x-www-form-urlencoded unless changed. */
    public String _poststring(String _link, String _text) throws Exception {
        _req = new _httprequest();
        _req.url = _link;
        _req.method = "POST";
        _req.body = _text.getBytes(StandardCharsets.UTF_8);
        httputils2service._submitjob(this);
        return "";
    }

    /** HTTP POST as multipart/form-data: the name/value pairs, then the files (List of _multipartfiledata). */
    public String _postmultipart(String _link, Map _namevalues, List _files) throws Exception {
        _req = new _httprequest();
        _req.url = _link;
        _req.method = "POST";
        _req.multipartValues = _namevalues;
        _req.multipartFiles = _files;
        httputils2service._submitjob(this);
        return "";
    }

    public _httprequest _getrequest() throws Exception {
        return _req;
    }

    /** The response body as text (charset from the Content-Type header, UTF-8 otherwise). */
    public String _getstring() throws Exception {
        if (_response == null) {
            return "";
        }
        Charset _cs;
        try {
            // The library's GetString always decodes the body as UTF-8, with GetString2 for
            // another charset. This stub instead uses the charset taken from the response's
            // Content-Type header, and falls back to UTF-8 only when Charset.forName rejects that
            // name.
            _cs = Charset.forName(_charset);
        } catch (Exception e) {
            _cs = StandardCharsets.UTF_8;
        }
        return new String(_response, _cs);
    }

    public File.InputStreamWrapper _getinputstream() throws Exception {
        return (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(),
                new ByteArrayInputStream(_response == null ? new byte[0] : _response));
    }

    /** Frees the response. */
    public String _release() throws Exception {
        // The library's Release deletes the temporary file that holds the downloaded body. This
        // stub keeps the body in memory, so releasing only drops the array; after that, GetString
        // returns an empty string and GetInputStream returns an empty stream instead of failing.
        _response = null;
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
