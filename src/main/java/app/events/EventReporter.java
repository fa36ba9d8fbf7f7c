/*
 * Static hooks that report an event, or its start and stop, keyed by a category and an action.
 */
package app.events;

public class EventReporter
{
  public static void reportEvent(String category, String action)
  {
  }

  public static void reportStart(String category, String action)
  {
  }

  public static void reportStop(String category, String action)
  {
  }
}
