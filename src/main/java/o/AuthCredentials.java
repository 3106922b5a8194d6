/*
 * Holds a token and a user account, throwing RuntimeException at construction if either is null,
 * and renders them as token;account in toString.
 */
package o;

public final class AuthCredentials {
  private String token;
  private String userAccount;

  public AuthCredentials(String Token, String UserAccount) {
    if (Token == null) {
      throw new RuntimeException("Token is NUll!");
    }

    if (UserAccount == null) {
      throw new RuntimeException("UserAccount is NULL!");
    }

    this.token = Token;
    this.userAccount = UserAccount;
  }

  @Override
  public final String toString() {
    return this.token + ';' + this.userAccount;
  }
}
