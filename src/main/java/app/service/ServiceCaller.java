/*
 * Each method starts one PaymentApi call through ApiClient.launch. It passes an anonymous
 * Dispatcher whose onResult casts the given service to PaymentApi and calls a single endpoint with
 * the method's arguments. The arguments are captured as finals, the methods return nothing, and
 * the class keeps no state of its own, so the calls are independent and no order between them is
 * required here.
 */
package app.service;

import android.text.TextUtils;

import app.api2.PaymentApi;
import app.network.ApiClient;
import app.network.Dispatcher;
import app.transfer.AmountDateRequest;
import app.transfer.InternalTransferRequest;
import app.transfer.RecurringTransferRequest;
import app.transfer.TemplateTransferRequest;
import app.transfer.TransferDraft;
import app.transfer.TransferResult;
import app.transfer.TransferTemplateRequest;

public class ServiceCaller
{
   /**
    * The username and password go only into the TransferTemplateRequest handed to
    * getInternalTemplate; nothing is kept on this object.
    */
   public void sendCredentials ( final String username, final String password )
   {
      ApiClient.launch( PaymentApi.class, new Dispatcher()
      {
         @Override
         public <ServiceApi> void onResult ( final ServiceApi service)
         {
            ((PaymentApi)service).getInternalTemplate( new TransferTemplateRequest( username, password ) );
         }
      } );
   }

   /**
    * The id is passed unchanged to deleteAchPayment.
    */
   public void cancelTransfer ( final String id )
   {
      ApiClient.launch( PaymentApi.class, new Dispatcher()
      {
         @Override
         public <ServiceApi> void onResult ( final ServiceApi service)
         {
            ((PaymentApi)service).deleteAchPayment( id );
         }
      } );
   }

   public void loadWireTransferDates ()
   {
      ApiClient.launch( PaymentApi.class, new Dispatcher()
      {
         @Override
         public <ServiceApi> void onResult ( final ServiceApi service)
         {
            ((PaymentApi)service).getWireDates();
         }
      } );
   }

   /**
    * RecurringTransferRequest takes its arguments as from-account, amount, to-account, which
    * differs from this method's parameter order; for example, updateTransfer("A", "B", 10.0)
    * builds ("A", 10.0, "B").
    */
   public void updateTransfer ( final String fromAccountId, final String toAccountId, final Double amount )
   {
      ApiClient.launch( PaymentApi.class, new Dispatcher()
      {
         @Override
         public <ServiceApi> void onResult ( final ServiceApi service)
         {
            ((PaymentApi)service).getWireTemplateDetails( 
                  new RecurringTransferRequest( fromAccountId, amount, toAccountId ));
         }
      } );
   }

   public void loadAchTemplates ()
   {
      ApiClient.launch( PaymentApi.class, new Dispatcher()
      {
         @Override
         public <ServiceApi> void onResult ( final ServiceApi service)
         {
            ((PaymentApi)service).listAchTemplates();
         }
      } );
   }

   /**
    * The profile id and the AmountDateRequest go unchanged to createWirePayment.
    */
   public void requestAmountDate ( final String profileId, final AmountDateRequest amtDate )
   {
      ApiClient.launch( PaymentApi.class, new Dispatcher()
      {
         @Override
         public <ServiceApi> void onResult ( final ServiceApi service)
         {
            ((PaymentApi)service).createWirePayment( profileId, amtDate );
         }
      } );
   }

   public void beginTransfer ( final TemplateTransferRequest templateTransferRequest )
   {
      ApiClient.launch( PaymentApi.class, new Dispatcher()
      {
         @Override
         public <ServiceApi> void onResult ( final ServiceApi service )
         {
            ((PaymentApi)service).createAchPayment( templateTransferRequest );
         }
      } );
   }

   /**
    * getTemplate, getFromAccount and getToAccount are dereferenced without null checks inside
    * onResult, so the draft must have all three set before this is called.
    */
   public void submitPayment ( final TransferDraft draft, final String codeStr, final String referenceNumber )
   {
      ApiClient.launch( PaymentApi.class, new Dispatcher()
      {
         @Override
         public <ServiceApi> void onResult ( final ServiceApi service )
         {
            // TextUtils.isEmpty is true for both null and "". The code is therefore null when
            // there is no payment type or its value is empty; for example, a type whose value is
            // "" sends null rather than an empty string.
            final String internalCode =
                  ((( draft.getPaymentType() != null ) && 
                     ( !TextUtils.isEmpty( draft.getPaymentType().getValue() ))) ?
                                draft.getPaymentType().getValue() : null );
            // An empty note is turned into null the same way, so "" is never sent.
            final String internalNote =
                  (( !TextUtils.isEmpty( draft.getNote() )) ? draft.getNote() : null );

            ((PaymentApi)service).submitInternalTransfer( new InternalTransferRequest( 
                        draft.getTemplate().getId(),
                        draft.getFromAccount().getId(),
                        draft.getToAccount().getId(),
                        referenceNumber,
                        draft.getAmount(),
                        internalNote, internalCode, 
                        codeStr));
         }
      } );
   }

   public void loadWireTemplates ()
   {
      ApiClient.launch( PaymentApi.class, new Dispatcher()
      {
         @Override
         public <ServiceApi> void onResult ( final ServiceApi service)
         {
            ((PaymentApi)service).listWireTemplates();
         }
      } );
   }

   public void loadAchTransferDates ()
   {
      ApiClient.launch( PaymentApi.class, new Dispatcher()
      {
         @Override
         public <ServiceApi> void onResult ( final ServiceApi service)
         {
            ((PaymentApi)service).getAchDates();
         }
      } );
   }

   /**
    * The challange string is passed as the first argument of updateAchPayment, and
    * verificationResult is wrapped in a TransferResult as the second.
    */
   public void confirmTransfer ( final Boolean verificationResult, final String challange )
   {
      ApiClient.launch( PaymentApi.class, new Dispatcher()
      {
         @Override
         public <ServiceApi> void onResult ( final ServiceApi service)
         {
            ((PaymentApi)service).updateAchPayment( challange, new TransferResult( verificationResult ));
         }
      } );
   }
}
