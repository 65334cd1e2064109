/* The declarations below are for SWIG alone: C takes them from cgo's libstatusgo.h. */
%module Statusgo
%{
#include "libstatusgo.h"
%}

typedef struct { const char *p; int n; } GoString;
typedef struct { void *t; void *v; } GoInterface;
typedef struct { void *data; int len; int cap; } GoSlice;

char *CreateAccount(char *password);
char *CreateChildAccount(char *parentAddress, char *password);
char *RecoverAccount(char *password, char *mnemonic);
char *Login(char *address, char *password);
char *Logout();
char *CompleteTransaction(char *id, char *password);
char *CompleteTransactions(char *ids, char *password);
char *DiscardTransaction(char *id);
char *DiscardTransactions(char *ids);
char *StartNode(char *configJSON);
char *StopNode();
char *ResumeNode();
char *ResetChainData();
char *StartTLSNode(char *cfgJSON);
char *StopNodeRPCServer();
char *StartNodeRPCServer();
void InitJail(char *clientCode);
char *Parse(char *chatID, char *jsCode);
char *Call(char *chatID, char *path, char *params);
char *AddPeer(char *url);
char *AddWhisperFilter(char *filterJSON);
void RemoveWhisperFilter(int filterID);
void ClearWhisperFilters();
