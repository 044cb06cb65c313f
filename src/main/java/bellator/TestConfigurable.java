package bellator;

/**
 *  This interface must be implemented by classes
 *  which support being configured for system testing.
 */
public interface TestConfigurable {
    /* Communicates a request to prepare itself for testing */
    public void configureForTest();
}//TestConfigurable
