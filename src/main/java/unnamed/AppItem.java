package unnamed;

/**
 * One entry of the more-apps feed, as FirstActivity parses it and saves it as JSON.
 */
public class AppItem {
	public String name;
	public String appLink;
	public String accountLink;
	public String icon;
}
