/*
 * Immutable pair read from radios.json by ShoutcastHelper; ShoutcastListAdapter shows only its
 * name.
 */
package util;

/** One radio station: its display name and stream URL. */
public class Shoutcast {

    private final String name;
    private final String url;

    public Shoutcast(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
