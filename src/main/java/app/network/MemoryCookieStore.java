/*
 * Keeps cookies in memory for java.net's cookie handling, grouped by the scheme and host of the
 * URI they arrive with. Every stored cookie is a copy with its path cleared. A later cookie with
 * the same name and domain therefore replaces it, whatever path either had. add, get and remove
 * normalize the URI through originOf before touching the map, and get purges expired cookies for
 * that origin as it reads.
 */
package app.network;

import app.lifecycle.TextHelper;
import app.text.TextTransformer;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryCookieStore implements CookieStore {
    /**
     * Keys are origin URIs made by originOf; lists may be empty, since add and get create a list
     * for any origin they see.
     */
    public final Map<URI, List<HttpCookie>> cookiesByUri = new HashMap();

    /**
     * Keeps only the scheme and host. A URI with scheme https, host h, port 8443 and path /a
     * becomes one with scheme https and host h, so all ports and paths of a host share one list.
     * If that URI cannot be built, the input is returned unchanged and becomes its own key.
     */
    public static URI originOf(URI uri) {
        StringBuilder sb = null;
        try {
            return new URI(uri.getScheme(), uri.getHost(), null, null);
        } catch (URISyntaxException e) {
            int i;
            if (Integer.parseInt("0") != 0) {
                i = 6;
            } else {
                sb = new StringBuilder();
                i = 13;
            }
            int index = i != 0 ? 527 : 1;
            int offset = 1;
            int factor;
            int divisor;
            if (Integer.parseInt("0") != 0) {
                factor = 1;
                divisor = 1;
            } else {
                offset = TextHelper.randomOffset();
                divisor = offset;
                factor = 4;
            }
            String str = TextHelper.transformText(index, ((offset * factor) % divisor == 0 ? "" : TextTransformer.transformText("", 115)));
            if (Integer.parseInt("0") == 0) {
                sb.append(str);
                sb.append(uri);
            }
            sb.append("");
            sb.toString();
            return uri;
        }
    }

    /**
     * Works on a clone so the caller's cookie keeps its path. HttpCookie.equals compares name,
     * domain and path, and a null path on every stored copy reduces matching to name and domain.
     */
    public static HttpCookie copyWithoutPath(HttpCookie httpCookie) {
        HttpCookie httpCookie2 = (HttpCookie) httpCookie.clone();
        httpCookie2.setPath(null);
        return httpCookie2;
    }

    @Override // java.net.CookieStore
    public void add(URI uri, HttpCookie httpCookie) {
        Map<URI, List<HttpCookie>> map;
        List<HttpCookie> list;
        URI originOf = originOf(uri);
        HttpCookie stored = null;
        if (Integer.parseInt("0") != 0) {
            map = null;
            originOf = null;
        } else {
            map = this.cookiesByUri;
        }
        List<HttpCookie> list2 = map.get(originOf);
        if (list2 == null) {
            Map<URI, List<HttpCookie>> map2;
            if (Integer.parseInt("0") != 0) {
                list = null;
                map2 = null;
            } else {
                list = new ArrayList<>();
                map2 = this.cookiesByUri;
            }
            map2.put(originOf, list);
            list2 = list;
        }
        HttpCookie copyWithoutPath = copyWithoutPath(httpCookie);
        if (Integer.parseInt("0") == 0) {
            // Removing the equal cookie first makes add a replace.
            list2.remove(copyWithoutPath);
            stored = copyWithoutPath;
        }
        // A cookie with a null or empty value is not stored, so adding it only deletes any earlier
        // cookie with that name and domain.
        if (stored.getValue() == null || stored.getValue().isEmpty()) {
            return;
        }
        list2.add(stored);
    }

    @Override // java.net.CookieStore
    public List<HttpCookie> get(URI uri) {
        URI originOf = originOf(uri);
        Map<URI, List<HttpCookie>> map;
        if (Integer.parseInt("0") != 0) {
            originOf = null;
            map = null;
        } else {
            map = this.cookiesByUri;
        }
        List list = map.get(originOf);
        // An unknown origin gets an empty list saved in the map, which then shows up in getURIs.
        if (list == null) {
            Map<URI, List<HttpCookie>> map2;
            if (Integer.parseInt("0") != 0) {
                list = null;
                map2 = null;
            } else {
                list = new ArrayList();
                map2 = this.cookiesByUri;
            }
            map2.put(originOf, list);
        }
        // Expired cookies are deleted from the stored list itself, not just left out of the
        // result.
        list.removeIf(cookie -> ((HttpCookie) cookie).hasExpired());
        // Returns a copy so callers cannot change the stored list.
        return new ArrayList(list);
    }

    @Override // java.net.CookieStore
    public List<HttpCookie> getCookies() {
        ArrayList arrayList = new ArrayList();
        // Unlike get, this does not drop expired cookies.
        for (List<HttpCookie> list : this.cookiesByUri.values()) {
            arrayList.addAll(list);
        }
        return arrayList;
    }

    @Override // java.net.CookieStore
    public List<URI> getURIs() {
        return new ArrayList(this.cookiesByUri.keySet());
    }

    @Override // java.net.CookieStore
    public boolean remove(URI uri, HttpCookie httpCookie) {
        Map<URI, List<HttpCookie>> map;
        URI originOf = originOf(uri);
        int i = 8;
        List<HttpCookie> list = null;
        if (Integer.parseInt("0") != 0) {
            i = 13;
            originOf = null;
            map = null;
        } else {
            map = this.cookiesByUri;
        }
        if (i != 0) {
            list = map.get(originOf);
        }
        HttpCookie copyWithoutPath = copyWithoutPath(httpCookie);
        // Matching uses the same origin and path-free copy as add, so the cookie's own path is
        // ignored.
        if (list == null || !list.contains(copyWithoutPath)) {
            return false;
        }
        list.remove(copyWithoutPath);
        return true;
    }

    @Override // java.net.CookieStore
    public boolean removeAll() {
        this.cookiesByUri.clear();
        // Always reports success, even when the store was already empty.
        return true;
    }
}
