package app.errorinfo;

import app.deposit.ImagesResponse;
import app.network.BaseProvider;

/** The cheque-images answer as ResponseUtil reads it; ImagesErrorInfo is the class the calls bind. */
public abstract class RequestResult extends BaseProvider<ImagesResponse> {
}
