/*
 * Task whose run sets the given holder's flag to false.
 */
package o;

public final class ResetFlagTask implements Task {

  private FlagHolder holder;

  @Override
  public void run() {
    holder.flag.set(false);
  }

  public ResetFlagTask(FlagHolder holder) {
    this.holder = holder;
  }
}
