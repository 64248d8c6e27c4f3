package app.http2;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.io.IOException;
import java.lang.reflect.Type;

import app.annotations.RetryOnTimeout;
import app.codec.BodyDeserializer;
import app.codec.JsonCodec;
import app.http3.EventDispatcher;
import app.lifecycle.TextHelper;
import strings.StringHelper;
import s7.EfVJ;
import s7.FaVh;
import s7.WkOu;
import s7.uuQj;
import s7.xqIf;

public class  RetryingRequestTask extends AsyncTask<ActiveSession, EfVJ, AbstractResponse> {
    public ResponseListener listener;
    public ActiveSession context;

    public WkOu client;

    public RetryingRequestTask(ResponseListener listener, WkOu client) {
        super();
        this.listener = listener;
        this.client = client;

    }

    @Override
    public void onPostExecute(AbstractResponse response) {
        if (!context.isActive()) {
            listener.handleResponse(response);
            context.release();
        }
    }

    public final EfVJ sendRequest(uuQj request) {
        long nanos = System.nanoTime();
        EfVJ response = EventDispatcher.execute(client.xIpS(request));
        StringBuilder sb = new StringBuilder();
        int offset = TextHelper.randomOffset();
        sb.append(TextHelper.transformText(999, offset * 5 % offset == 0 ? "" : StringHelper.transform("", 124)));
        sb.append(response.xIpS());
        StringBuilder sb2 = new StringBuilder();
        offset = TextHelper.randomOffset();
        sb2.append(TextHelper.transformText(3, offset * 3 % offset == 0 ? "" : StringHelper.transform("", 8)));
        sb2.append(response.jZ3v());

        if (!context.getListener().hasRetryOnTimeout()) return response;
        RetryOnTimeout timer = context.getListener().getRetryOnTimeout();
        long timeout = nanos + (timer.maxTimeInMillis() * 1000000L);
        while (response.xIpS() == timer.httpStatusCode()) {
            if (System.nanoTime() > timeout) {
                if (timer.timeoutHttpCode() > 0) {
                    offset = TextHelper.randomOffset();
                    return new EfVJ.EQUH()
                            .et4T(response.qajs())
                            .aITF(timer.timeoutHttpCode())
                            .F863(response.FMzi())
                            .UWNB(xqIf.xIpS(null, ""))
                            .bVlS(new StringBuilder().append(timer.timeoutHttpCode()).append(TextHelper.transformText(299, offset * 5 % offset == 0 ? "" : StringHelper.transform("", 105))).toString())
                            .ITFp();
                } else {
                    return response;
                }
            }
            offset = TextHelper.randomOffset();
            TextHelper.transformText(6, offset * 5 % offset == 0 ? "" : StringHelper.transform("", 23));
            publishProgress(response);
            SystemClock.sleep(timer.intervalInMillis());
            response = EventDispatcher.execute(client.xIpS(request));
        }
        return response;
    }

    @Override
    public AbstractResponse doInBackground(ActiveSession... requests) {
        context = requests[0];
        MethodInfo targetMethod = context.getListener();
        Class type = targetMethod.getMethod().getDeclaringClass();
        uuQj request = context.getWrapped();
        EfVJ response = null;
        StringBuilder sb = new StringBuilder();
        int offset = TextHelper.randomOffset();
        sb.append(TextHelper.transformText(-64, offset * 5 % offset == 0 ? "" : StringHelper.transform("", 92)));
        sb.append(request);
        sb.toString();
        StringBuilder sb2 = new StringBuilder();
        offset = TextHelper.randomOffset();
        sb2.append(TextHelper.transformText(-34, offset * 5 % offset != 0 ? StringHelper.transform("", 45) : ""));
        sb2.append(request.oibq());
        CacheStore cache = ClassScopedCache.getInstance();
        String method = request.HCgz();
        offset = TextHelper.randomOffset();
        boolean processing = method.equalsIgnoreCase(TextHelper.transformText(6, offset * 5 % offset != 0 ? StringHelper.transform("", 124) : "")) && context.getListener().isCacheable();

        String bodyText = null;
        AbstractResponse handledResponse = null;
        Object data = processing ? cache.getCached(type, request.o3rN().toString()) : null;
        Exception error = null;
        try {
            handledResponse = Errors.createInstance(context.getListener().getResponseClass());

            // Cached result: answer with a synthetic 200 response instead of calling the network
            if (data != null) {
                StringBuilder sb3 = new StringBuilder();
                offset = TextHelper.randomOffset();
                sb3.append(TextHelper.transformText('G', offset * 2 % offset == 0 ? "" : TextHelper.transformText(21, "")));
                sb3.append(data.toString());
                handledResponse.setData(data);
                EfVJ.EQUH builder = new EfVJ.EQUH();
                offset = TextHelper.randomOffset();
                String message = TextHelper.transformText(171, offset * 5 % offset != 0 ? TextHelper.transformText(37, "") : "");
                response = builder.bVlS(message).aITF(200).et4T(request).F863(FaVh.HTTP_1_1).ITFp();
            } else {
                response = sendRequest(request);
                if (!response.jxSL()) {
                    bodyText = response.ITFp().rNGg();
                } else {
                    Type dataType = context.getListener().getResponseType();
                    if (dataType.equals(EfVJ.class)) {
                        handledResponse.setData(response);
                        handledResponse.setUrl(response.ITFp().rNGg());
                    } else {
                        try {
                            ResponseParser parser = Errors.createInstance(context.getListener().getParserClass());
                            handledResponse.setData(parser.parseBody(response.ITFp().ITFp(), dataType));
                            if (processing) {
                                cache.putCached(type, response.qajs().o3rN().toString(), handledResponse.getData(), context.getListener().getCacheExpiry());
                            }
                        } catch (BodyDeserializer  ex) {
                            error = ex;
                        } catch (JsonCodec  ex) {
                            error = ex;
                        } catch (ProxyException ex) {
                            error = ex;
                        }

                    }
                }
            }

        } catch (InstantiationException | IllegalAccessException | IOException  ex) {
            error = ex;
            offset = TextHelper.randomOffset();
            TextHelper.transformText(33, offset * 2 % offset == 0 ? "" : StringHelper.transform("", 90));

        }
        if (error != null) {
            Errors.logError(error, request.o3rN().toString());
            handledResponse.setData(null);
            handledResponse.setError(error);
        }
        handledResponse.setRequest(response);
        handledResponse.setBodyText(bodyText);
        return handledResponse;
    }

    @Override
    public void onProgressUpdate(EfVJ... progress) {
        AbstractResponse ongoingResponse;
        if (!context.isActive()) {
            ongoingResponse = new DefaultResponse();
            ongoingResponse.setRequest(progress[0]);
            listener.handleResponse(ongoingResponse);
        }
    }
}
