package bank;

/** Stand-in for the bank's API server: one area's endpoints (see BankServer's top comment). */
public interface Routes {
    void register(BankServer server);
}
