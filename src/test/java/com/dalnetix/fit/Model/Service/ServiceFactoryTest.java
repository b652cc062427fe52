package com.dalnetix.fit.Model.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalnetix.fit.AppHostTest;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.VerifyPasswordRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.VerifyPasswordResponse;
import com.dalnetix.fit.Model.Enum.ServiceType;

import org.junit.Test;

/** ServiceFactory through the real ServiceBase / Retrofit / OkHttp stack against the API stand-in. */
public class ServiceFactoryTest extends AppHostTest {

    /** Records the one delegate call a service call ends in. */
    public static class Delegate implements ServiceBase.ServiceDelegate<Object> {
        /**
         * Both callbacks set type, so a non-null type means the call has ended. await and the
         * tests rely on this.
         */
        public Object result;
        public ExceptionInfoResponse failure;
        public ServiceType type;

        @Override
        public void onServiceCompleteSuccessfully(Object responseResult, ServiceType serviceMethod) {
            result = responseResult;
            type = serviceMethod;
        }

        @Override
        public void onServiceCompleteFailure(ExceptionInfoResponse exceptionInfo, ServiceType serviceMethod) {
            failure = exceptionInfo;
            type = serviceMethod;
        }

        /** Runs the main looper (where Retrofit delivers) until the call has ended. */
        public Delegate await() throws InterruptedException {
            // At most 1000 passes, about 10 s real time. On timeout it returns with type still
            // null and no error, leaving that to the caller's asserts.
            for (int i = 0; i < 1000 && type == null; i++) {
                // Retrofit delivers on the main looper, so idling it runs the callback. The sleep
                // gives OkHttp's thread time to answer.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Test
    public void verifyPasswordOpensASession() throws Exception {
        Delegate delegate = new Delegate();
        new ServiceFactory(delegate).verifyPassword(new VerifyPasswordRequest("Ayşe", ""));

        delegate.await();
        assertEquals(ServiceType.VerifyPassword, delegate.type);
        assertNull(delegate.failure);
        VerifyPasswordResponse response = (VerifyPasswordResponse) delegate.result;
        assertFalse(response.sessionId.isEmpty());
        assertFalse(response.userName.isEmpty());
    }

    @Test
    public void refusedRequestReachesFailureWithTheServersMessage() throws Exception {
        Delegate delegate = new Delegate();
        new ServiceFactory(delegate).verifyPassword(new VerifyPasswordRequest("", ""));

        delegate.await();
        assertNull(delegate.result);
        assertEquals("Eksik alan: name", delegate.failure.message);
    }
}
