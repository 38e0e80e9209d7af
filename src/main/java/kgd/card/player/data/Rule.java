package kgd.card.player.data;

//########################################################
/**
 * The rules of a game, by name, and the one in play.
 */
public class Rule {
  private String[] ivNames;
  private int ivIndex;

  public Rule(String[] pNames) {
    ivNames = pNames;
  }

  public void setIndex(int pIndex) {
    // pIndex must be within the names, or getActiveRule fails.
    ivIndex = pIndex;
  }

  public int getIndex() {
    return ivIndex;
  }

  /** Name of the rule in play. */
  public String getActiveRule() {
    // This throws when the index is outside the names.
    return ivNames[ivIndex];
  }
}
