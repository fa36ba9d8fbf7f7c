/*
 * Holds the host names of the API and statistics services as mutable static strings.
 */
package app.config;

public class ApiEndpoints
{
  public static String apiHost = "api.appservice.example";

  public static String statHost = "stat." + "appservice.example";
}
