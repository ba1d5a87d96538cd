package app.model;

/**
 * One railway station found by the station search: its name, its city and its IRCTC code.
 */
public class CityItem {
    public String stationName;
    public String cityName;
    public String stationCode;
}
