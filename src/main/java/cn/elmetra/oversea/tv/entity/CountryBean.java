/*
 * Plain bean pairing a country key string with a country value string through getters and setters,
 * with no checks on either.
 */
package cn.elmetra.oversea.tv.entity;

public class CountryBean {
    private String countrykeys;
    private String countryvalues;

    public String getCountrykeys() {
        return countrykeys;
    }

    public void setCountrykeys(String countrykeys) {
        this.countrykeys = countrykeys;
    }

    public String getCountryvalues() {
        return countryvalues;
    }

    public void setCountryvalues(String countryvalues) {
        this.countryvalues = countryvalues;
    }

}
