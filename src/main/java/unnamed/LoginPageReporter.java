package unnamed;

/**
 * Reports that the login page was left.
 */
public class LoginPageReporter {
    public static void report() {
        StatisticsReporter.reportEvent("Overall_Loginpage_Exit");
    }
}
