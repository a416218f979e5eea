package app.kit.core.util;

import io.reactivex.functions.Function;
import me.goldze.mvvmhabit.http.BaseResponse;

/** Lets a successful response through and turns any other into an error. */
public class ResultFilter<T> implements Function<BaseResponse<T>, BaseResponse<T>> {
    @Override
    public BaseResponse<T> apply(BaseResponse<T> response) throws Exception {
        // A null response and a response that is not ok both become errors; the message carries
        // the code and the text.
        if (response == null || !response.isOk()) {
            throw new IllegalStateException(response == null ? "no response" : "code " + response.getCode() + ": " + response.getMessage());
        }
        return response;
    }
}
