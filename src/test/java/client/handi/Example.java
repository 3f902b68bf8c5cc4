/*
 * Prints day and steps for the id, start and end arguments, using the flag the tests show fills
 * missing days with zero steps.
 */
package client.handi;

public class Example {
    public static void main(String[] args) {
        HistoryClient client = HistoryClient.getInstance();
        client.get(args[0], Long.parseLong(args[1]), Long.parseLong(args[2]), true)
                .forEach(activity -> System.out.println(activity.getDay() + " " + activity.getSteps()));
        client.close();
    }
}
