package kgd.card.player.data;

//########################################################
/**
 * The stock: cards turned to the waste and redeals allowed, one entry per rule.
 */
public class Stock extends Pile {
  private int[] ivDeals, ivMaxRedeals;
  private int ivRuleIndex;
  /**
   * This is package-private so Game can count redeals and restore them on undo.
   */
  int ivRedealsCount;

  public Stock(int pNumber, int pColumn, int pRow, int[] pDeals, int[] pMaxRedeals) {
    super(pNumber, STOCK, pColumn, pRow);
    ivDeals = pDeals;
    ivMaxRedeals = pMaxRedeals;
  }

  /** A new game under this rule: no redeal made. */
  public void setRuleIndex(int pRuleIndex) {
    ivRuleIndex = pRuleIndex;
    // Each new game starts with no redeals.
    ivRedealsCount = 0;
  }

  /** Cards turned to the waste by a click. */
  public int getDeal() {
    // ivRuleIndex must be valid in both arrays.
    return ivDeals[ivRuleIndex];
  }

  /** Redeals allowed; 100 or more is unlimited. */
  public int getMaxRedeals() {
    return ivMaxRedeals[ivRuleIndex];
  }

  public int getRedealsCount() {
    return ivRedealsCount;
  }
}
