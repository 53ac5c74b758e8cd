/*
 * Eagerly created singleton holding the AEPS library's logo and report URLs.
 * AppController.useServer sets both at startup, and until then both getters return null.
 */
package maha;

/**
 * The AEPS library's settings, given by the app that bundles it.
 */
public class AepsConfig {

    /**
     * The instance is created when the class loads, so getInstance never returns null.
     */
    private static final AepsConfig instance = new AepsConfig();

    private String logoUrl;
    private String reportUrl;

    public static AepsConfig getInstance() {
        return instance;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
