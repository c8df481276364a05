/*
 * Holds one download's request and result. _download records the url and hands the job to
 * httputils2service. That module's worker thread fills _success, _errormessage and _response, then
 * raises JobDone in _target. _getstring reads the bytes as UTF-8 text, so it needs a finished,
 * successful download, and _release drops the bytes.
 */
package misabex.uklottochecker;

import anywheresoftware.b4a.BA;

// A download job of the HttpUtils2 module: httputils2service fetches the url, then JobDone is raised with the job in
// its target activity. A job can be initialised and downloaded again.
public class httpjob {
    public BA _ba = null;
    public String _jobname = "";
    public Object _target = null;
    public String _url = "";
    public boolean _success = false;
    public String _errormessage = "";
    public byte[] _response = null;

    public String _initialize(BA _ba, String _name, Object _target) throws Exception {
        this._ba = _ba;
        _jobname = _name;
        this._target = _target;
        return "";
    }

    public String _download(String _link) throws Exception {
        _url = _link;
        httputils2service._submitjob(this);
        return "";
    }

    public String _getstring() throws Exception {
        return new String(_response, "UTF8");
    }

    public String _release() throws Exception {
        _response = null;
        return "";
    }

    /**
     * True once _initialize has given the job a BA.
     */
    public boolean IsInitialized() {
        return _ba != null;
    }
}
