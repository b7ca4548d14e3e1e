package expo.modules.novavlc;

public final class R {

  private R() {

  }
}
