/*
 * Stand-in for the dictionary SDK's answer: data is the JSON of the word's entries ({"entries":[{"xml":…}]}),
 * extras a JSON object with the address of the dictionary's font ("ttf").
 */
package unnamed;

public class DictResponse {
    public String data;
    public String extras;
}
