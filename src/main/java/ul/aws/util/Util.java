package ul.aws.util;

/**
 * Helpers for storage paths and URLs.
 */
public final class Util {

    private Util() {
    }

    /**
     * The last segment of a path or URL, without its query or fragment: "https://host/a/b.jpg?x=1" gives "b.jpg",
     * and a bare name is returned as it is. Null gives null.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String withoutQuery = path.substring(0, end);
        return withoutQuery.substring(withoutQuery.lastIndexOf('/') + 1);
    }
}
