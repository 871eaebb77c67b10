/*
 * Models an outcome as either nothing yet (Empty) or a finished run that records whether it
 * succeeded (Complete). The private constructor limits subclasses to these nested two. Empty is a
 * singleton, and Complete instances are equal whenever their flags match.
 */
package melbenex.recoveryfilez.data;

public abstract class Result {

  private Result() {}

  public static final class Empty extends Result {

    public static final Empty INSTANCE = new Empty();

    private Empty() {
      super();
    }
  }

  public static final class Complete extends Result {

    private final boolean isSuccess;

    public Complete(boolean isSuccess) {
      super();
      this.isSuccess = isSuccess;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof Complete)) return false;
      return isSuccess == ((Complete) other).isSuccess;
    }

    @Override
    public int hashCode() {
      return isSuccess ? 1 : 0;
    }

    @Override
    public String toString() {
      return "Complete(isSuccess=" + isSuccess + ")";
    }
  }
}
