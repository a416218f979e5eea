/*
 * Gives callers the single AppRepository instance.
 */
package app.kit.core.data;

import com.telvovex.p2p.data.AppRepository;

public class RepositoryFactory {
    public static AppRepository provideRepository() {
        return AppRepository.getInstance();
    }
}
