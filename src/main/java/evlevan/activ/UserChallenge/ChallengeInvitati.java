/*
 * Holds three private string lists with no methods, so nothing outside the class can reach them.
 */
package evlevan.activ.UserChallenge;

import java.util.ArrayList;
import java.util.List;

public class ChallengeInvitati {

    private List<String> id = new ArrayList<>();
    private List<String> nume = new ArrayList<>();
    private List<String> prenume = new ArrayList<>();
}
